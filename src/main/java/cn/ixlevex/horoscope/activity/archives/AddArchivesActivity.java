/*
 * A form that creates one archive record with name, sex, birth date-time and birthplace. The name
 * is typed in. The other three are chosen in a dialog, a date picker and a city picker, which
 * store the choice in a field and show it as the view's hint. Save validates the fields, queries
 * the archives table for an identical row, and inserts if there is none. It then leaves through
 * backPage, whose target depends on the "source" extra. The database opened in onCreate is closed
 * in onDestroy, and the static pageType links each picker to the analytics page end sent in
 * onResume.
 */
package cn.ixlevex.horoscope.activity.archives;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.activity.chart.LookChartActivity;
import cn.ixlevex.horoscope.activity.firstpage.FirstPageActivity;
import cn.ixlevex.horoscope.constant.ArchivesField;
import cn.ixlevex.horoscope.constant.UserTableConfig;
import cn.ixlevex.horoscope.db.DatabaseHelper;
import cn.ixlevex.horoscope.utils.IntentUtils;
import cn.ixlevex.horoscope.utils.TToast;
import com.vallalin.tools.LogUtil;

import com.bigkoo.pickerview.TimePickerView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.tendcloud.dot.DotActivityLifeCycleManager;
import com.tendcloud.dot.DotOnclickListener;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 建立档案信息页面
 */

public class AddArchivesActivity extends AppCompatActivity implements
		View.OnClickListener {


	private ImageButton addBackButton;
	private ImageButton saveButton;
	private ImageButton sexChooseButton;
	private ImageButton birthdayButton;
	private ImageButton birthPlaceButton;

	/**
	 * The values entered on this page. Validation and saving read these fields, not the views.
	 */
	private String name;
	private String sex;
	private String birthday;
	private String birthplace;

	private EditText nameView;
	private EditText sexView;
	private EditText birthdayView;
	private EditText birthPlaceView;
	private static final String TAG = "AddArchivesActivity";
	private CityPickerView mPicker;

	/**
	 * Stays -1 when the intent has no "source" extra. backPage then goes to the first page, and a
	 * successful save does not leave this page.
	 */
	private int desType = -1;
	private DatabaseHelper mDatabaseHelper;
	private SQLiteDatabase mSqLiteDatabase;

	// 来源页面类型（"source" 参数）
	private static final int lookChartHasArchives = 1;
	private static final int lookChartNoArchives = 2;
	private static final int archivesListNo = 3;
	private static final int archivesListHas = 4;

	/**
	 * Static, so it is shared by all instances. Each picker sets it to its page constant, and
	 * onResume resets it to 1, a value no case there handles.
	 */
	private static int pageType = lookChartHasArchives;
	private static final int sexPage = 2;
	private static final int birthdayPage = 3;
	private static final int birthplacePage = 4;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this,
				savedInstanceState);
		setContentView(R.layout.add_archives);
		AtyContainer.getInstance().addActivity(this);
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			desType = bundle.containsKey("source") ? bundle.getInt("source")
					: -1;
		}

		mPicker = new CityPickerView();
		mPicker.init(this);
		initView();
		addListener();

		// Opened after the listeners are set, but those run only on user clicks, after onCreate
		// has returned.
		mDatabaseHelper = new DatabaseHelper(this);
		mSqLiteDatabase = mDatabaseHelper.getWritableDatabase();
	}

	@Override
	public void onClick(View v) {
		// Only the back and save buttons route here; the pickers have their own listeners.
		switch (v.getId()) {
		case R.id.add_archives_top_back_id:
			backPage(false);
			break;
		case R.id.add_archives_save:
			// Validation runs first, so the duplicate query never sees an empty field.
			if (validateUserEditInfo()) {
				validateDataExist();
			}
			break;
		default:
			break;
		}
	}


	/**
	 * initialize all the views and their hints
	 */
	private void initView() {
		addBackButton = findViewById(R.id.add_archives_top_back_id);
		saveButton = findViewById(R.id.add_archives_save);

		// One 14dip span (true means dip units) shared by all four hints.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);

		nameView = findViewById(R.id.add_archives_name_id);
		SpannableString ss = new SpannableString("请输入姓名");
		ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		nameView.setHint(ss);

		sexView = findViewById(R.id.add_archives_geder_id);
		SpannableString ss1 = new SpannableString("请选择性别");
		ss1.setSpan(ass, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sexView.setHint(ss1);
		// Not focusable, so a tap opens the picker instead of the keyboard. The choice is shown as
		// the hint, so the view's text stays empty.
		sexView.setFocusable(false);
		sexView.setFocusableInTouchMode(false);
		sexView.setOnClickListener(DotOnclickListener
				.getDotOnclickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sexChooseDialog();
					}
				}));

		birthdayView = findViewById(R.id.add_archives_birthday_id);
		SpannableString ss2 = new SpannableString("请选择出生年月");
		ss2.setSpan(ass, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		birthdayView.setHint(ss2);
		birthdayView.setFocusable(false);
		birthdayView.setFocusableInTouchMode(false);
		birthdayView.setOnClickListener(DotOnclickListener
				.getDotOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dateTimePicker();
					}
				}));

		birthPlaceView = findViewById(R.id.add_archives_location_id);
		birthPlaceView.setFocusable(false);
		birthPlaceView.setFocusableInTouchMode(false);
		SpannableString ss3 = new SpannableString("请选择出生地");
		ss3.setSpan(ass, 0, ss3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		birthPlaceView.setHint(ss3);
		birthPlaceView.setOnClickListener(DotOnclickListener
				.getDotOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cityPickerView();
					}
				}));

		// Each image button beside a field opens the same picker as tapping the field.
		sexChooseButton = findViewById(R.id.sex_choose);
		birthdayButton = findViewById(R.id.birthday_choose);
		birthPlaceButton = findViewById(R.id.birth_place_choose);
	}

	/**
	 * 添加控件点击监听事件
	 */
	private void addListener() {
		saveButton.setOnClickListener(DotOnclickListener
				.getDotOnclickListener(this));

		addBackButton.setOnClickListener(DotOnclickListener
				.getDotOnclickListener(this));

		sexChooseButton.setOnClickListener(DotOnclickListener
				.getDotOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sexChooseDialog();
					}
				}));

		birthdayButton.setOnClickListener(DotOnclickListener
				.getDotOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dateTimePicker();
					}
				}));

		birthPlaceButton.setOnClickListener(DotOnclickListener
				.getDotOnclickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cityPickerView();
					}
				}));
	}

	/**
	 * dialog of choosing the sex of person
	 */
	private void sexChooseDialog() {
		// Lets onResume send the matching page end for this dialog.
		pageType = sexPage;

		TCAgent.onPageStart(this, "AddArchives_sexdialog");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("性别");
		// The negative button is 女 and the positive is 男; either sets the sex field that
		// validation reads.
		builder.setNegativeButton("女", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				LogUtil.i(TAG, "选择女");
				dialog.dismiss();
				sex = "女";
				SpannableString ss1 = new SpannableString("女");
				sexView.setHint(ss1);
			}
		});

		builder.setPositiveButton("男", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				LogUtil.i(TAG, "选择男");
				dialog.dismiss();
				sex = "男";
				SpannableString ss1 = new SpannableString("男");
				sexView.setHint(ss1);
			}
		});

		// The dialog can be closed only by picking one of the two sexes.
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * validate the user input is empty or not
	 *
	 * @return false means some input is empty or invalid
	 */
	private boolean validateUserEditInfo() {
		// Only the name is read from its view. The other three values come from the fields set by
		// the pickers.
		name = nameView.getText().toString();
		LogUtil.i(TAG, "name:" + name);

		if (TextUtils.isEmpty(name)) {
			TToast.show(this, "姓名不能为空");
			return false;
		}
		if (TextUtils.isEmpty(sex)) {
			TToast.show(this, "性别不能为空");
			return false;
		}
		// Guards the exact two values the dialog can set, since they are also stored and queried.
		if (!sex.equals("男") && !sex.equals("女")) {
			TToast.show(this, "未知性别，请重新选择");
			return false;
		}
		if (TextUtils.isEmpty(birthday)) {
			TToast.show(this, "出生日期不能为空");
			return false;
		}

		if (TextUtils.isEmpty(birthplace)) {
			TToast.show(this, "出生地不能为空");
			return false;
		}
		return true;
	}

	/**
	 * check if archives data is in database
	 */
	private void validateDataExist() {
		// A Handler made on the main thread with delay 0 runs the query on the main thread after
		// the click handling returns.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				String sql = "select * from "
						+ UserTableConfig.USER_TABLE_ARCHIVES
						.getValue() + " where "
						+ ArchivesField.birthday.name() + " = ? and "
						+ ArchivesField.name.name() + " = ? and "
						+ ArchivesField.sex.name() + " = ? and "
						+ ArchivesField.birthplace.name() + " = ?";

				// The argument order must match the placeholders: birthday, name, sex, birthplace.
				Cursor cursor = mSqLiteDatabase.rawQuery(sql, new String[] {
						birthday, name, sex, birthplace });
				// An identical record only shows a toast, and the user stays on the page.
				if (cursor != null && cursor.getCount() > 0) {
					TToast.show(AddArchivesActivity.this, "档案数据已存在");
				} else {
					// The insert is posted again, so it runs after this runnable has returned,
					// that is after backPage has started the next page and called finish.
					saveArchivesInfoToDB();
					if (desType != -1) {
						backPage(true);
					}
				}
				cursor.close();
			}
		}, 0);
	}

	/**
	 * dialog of choosing the birthday and time of person
	 */
	private void dateTimePicker() {
		pageType = birthdayPage;
		TCAgent.onPageStart(this, "AddArchives_birthdaydialog");
		// 时间选择器
		Calendar calendar = Calendar.getInstance();
		Calendar begDateCal = Calendar.getInstance();
		// Calendar months start at 0, so the range is 1 February 1930 to 1 February 2099. The hour
		// and minute keep the current time.
		begDateCal.set(1930, 1, 1);
		Calendar endDateCal = Calendar.getInstance();
		endDateCal.set(2099, 1, 1);

		TimePickerView pvTime = new TimePickerView
				.Builder(AddArchivesActivity.this,
				new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {// 选中事件回调
						// A pick of 8:30 on 20 May 1990 is stored as "1990-05-20-08:30". This
						// string is also the key used in the duplicate query.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd-HH:mm");
						birthday = sdf.format(date);
						SpannableString ss = new SpannableString(
								birthday);
						birthdayView.setHint(ss);
					}
				}).setCancelText("取消").setSubmitText("确定").setContentSize(18)
				.setTitleSize(20).setTitleText("选择时间").setOutSideCancelable(true)
				.isCyclic(true)
				.setTitleColor(Color.BLACK).setSubmitColor(
						ContextCompat.getColor(this, R.color.black_translucent35))
				.setCancelColor(ContextCompat.getColor(this, R.color.black_translucent35))
				.setTitleBgColor(Color.WHITE).setBgColor(Color.WHITE)// 滚轮背景颜色
				.setDate(calendar)
				.setRangDate(begDateCal, endDateCal)// 起始终止年月日设定
				.setLabel("年", "月", "日", "时", "分", "秒")
				.isCenterLabel(false) // 是否只显示中间的label时间
				.isDialog(false)// 是否显示为对话框样式
				.build();
		pvTime.show();
	}

	/***
	 * birth place selection dialog
	 */
	private void cityPickerView() {
		pageType = birthplacePage;
		TCAgent.onPageStart(this, "AddArchives_birthplacedialog");
		// The picker opens on 北京.
		CityConfig cityConfig = new CityConfig.Builder().province("北京").build();
		mPicker.setConfig(cityConfig);
		mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
			@Override
			public void onSelected(ProvinceBean province, CityBean city,
								   DistrictBean district) {
				// The string joins province, city and district, and any of them may be null. If
				// all three are null it stays "", which validation rejects, and the hint is not
				// changed.
				birthplace = null;
				String addr = "";
				// 省分地址
				if (province != null) {
					addr = province.toString();
				}
				// 城市信息
				if (city != null) {
					addr = addr.concat(city.toString());
				}
				// distirct 区县，行政区
				if (district != null) {
					addr = addr.concat(district.toString());
				}
				birthplace = addr;
				if (!TextUtils.isEmpty(birthplace)) {
					SpannableString ss = new SpannableString(
							birthplace);
					birthPlaceView.setHint(ss);
				}
			}

			@Override
			public void onCancel() {
				LogUtil.i(TAG, "已取消");
			}
		});
		mPicker.showCityPicker();
	}

	/**
	 * save archives info to database
	 */
	private void saveArchivesInfoToDB() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ContentValues cv = new ContentValues();
				cv.put(ArchivesField.name.name(), name);
				cv.put(ArchivesField.birthday.name(), birthday);
				cv.put(ArchivesField.birthplace.name(), birthplace);
				cv.put(ArchivesField.sex.name(), sex);
				long res = mSqLiteDatabase.insert(
						UserTableConfig.USER_TABLE_ARCHIVES.getValue(),
						null, cv);

				LogUtil.i(TAG, "insert res:" + res);
				// A failed insert (-1) is only logged. The user has already been sent on by then.
				if (res == -1) {
					LogUtil.e(TAG, "insert archives fail!");
				}
			}
		}, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key takes the same path as the back button and is consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPage(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * back to last page
	 */
	private void backPage(boolean saveSuccess) {
		// Targets by source, with and without a save. 1 goes to the chart page. 2 goes to the
		// chart page after a save, else the first page. 3 goes to the archives list after a save,
		// else the first page. 4 goes to the list, and any other value goes to the first page.
		// Every branch finishes this page and removes it from AtyContainer.
		switch (desType) {
			case lookChartHasArchives:
				IntentUtils.startActivity(this, LookChartActivity.class);
				finish();
				AtyContainer.getInstance().removeActivity(AddArchivesActivity.this);
				break;
			case lookChartNoArchives:
				if (saveSuccess) {
					IntentUtils.startActivity(this, LookChartActivity.class);
				} else {
					IntentUtils.startActivity(this,
							FirstPageActivity.class);
				}
				finish();
				AtyContainer.getInstance().removeActivity(AddArchivesActivity.this);
				break;
			case archivesListNo:
				if (saveSuccess) {
					IntentUtils.startActivity(this, ArchivesListActivity.class);
				} else {
					IntentUtils.startActivity(this,
							FirstPageActivity.class);
				}
				finish();
				AtyContainer.getInstance().removeActivity(AddArchivesActivity.this);
				break;
			case archivesListHas:
				IntentUtils.startActivity(this, ArchivesListActivity.class);
				finish();
				AtyContainer.getInstance().removeActivity(AddArchivesActivity.this);
				break;
			default:
				IntentUtils.startActivity(this, FirstPageActivity.class);
				finish();
				AtyContainer.getInstance().removeActivity(AddArchivesActivity.this);
				break;

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
		// Pairs with the onPageStart at the end of onResume.
		TCAgent.onPageEnd(this, "AddArchives");
	}

	@Override
	protected void onResume() {
		super.onResume();
		DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
		// Ends the analytics page of the picker opened last, then resets pageType so the next
		// resume ends nothing until a picker is opened again.
		switch (pageType) {
			case sexPage:
				pageType = lookChartHasArchives;
				TCAgent.onPageEnd(this, "AddArchives_sexdialog");
				break;
			case birthdayPage:
				pageType = lookChartHasArchives;
				TCAgent.onPageEnd(this, "AddArchives_birthdaydialog");
				break;
			case birthplacePage:
				pageType = lookChartHasArchives;
				TCAgent.onPageEnd(this, "AddArchives_birthplacedialog");
				break;
		}

		TCAgent.onPageStart(this, "AddArchives");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(
				this);
		AtyContainer.getInstance().removeActivity(this);
		// Closes the helper whose writable database was opened in onCreate.
		mDatabaseHelper.close();
	}

	@Override
	protected void onStart() {
		super.onStart();
		DotActivityLifeCycleManager.getInstance()
				.dispatchActivityStarted(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this);
	}

}
