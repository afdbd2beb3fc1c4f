/*
 * Holds one saved profile's five text fields exactly as the constructor gets them; with no
 * setters, a profile cannot change once built.
 */
package cn.ixlevex.horoscope.entity.archives;

/**
 * One saved profile (档案).
 */
public class ArchivesModel {

    private String birthday;
    private String birthplace;
    private String name;
    private String sex;
    private String uuid;

    /**
     * No field is checked here, so any of them may be null or empty.
     */
    public ArchivesModel(String birthday, String birthplace, String name, String sex, String uuid) {
        this.birthday = birthday;
        this.birthplace = birthplace;
        this.name = name;
        this.sex = sex;
        this.uuid = uuid;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getUuid() {
        return uuid;
    }
}
