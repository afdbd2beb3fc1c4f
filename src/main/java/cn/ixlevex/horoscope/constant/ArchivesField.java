package cn.ixlevex.horoscope.constant;

/**
 * describe: table archives's keywords
 */
public enum ArchivesField {

    //生日
    birthday,
    //性别
    sex,
    /**
     * This constant is used as a column name in the archives table. Renaming any constant here
     * renames that column.
     */
    birthplace,
    //姓名
    name,
    //用户标识
    uuid

    ;
}
