/*
 * Stand-in for the CityPicker library's picker, which no registry serves: dialogs that list the
 * provinces (the configured one first), then that province's cities, then the city's districts,
 * from the small data file cities.txt beside this class ("province|city|district,district").
 */
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPickerView {

    private Context mContext;
    private CityConfig mConfig;
    private OnCityItemClickListener mListener;
    /** province, then city, then its districts, in the file's order */
    private final Map<String, Map<String, List<String>>> mData = new LinkedHashMap<>();

    public void init(Context context) {
        mContext = context;
        mData.clear();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                CityPickerView.class.getResourceAsStream("cities.txt"), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] parts = line.trim().split("\\|");
                if (parts.length != 3) {
                    continue;
                }
                if (!mData.containsKey(parts[0])) {
                    mData.put(parts[0], new LinkedHashMap<String, List<String>>());
                }
                List<String> districts = new ArrayList<>();
                for (String d : parts[2].split(",")) {
                    districts.add(d);
                }
                mData.get(parts[0]).put(parts[1], districts);
            }
        } catch (IOException e) {
            throw new IllegalStateException("city data unreadable", e);
        }
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void showCityPicker() {
        List<String> provinces = new ArrayList<>(mData.keySet());
        if (mConfig != null && provinces.remove(mConfig.getProvince())) {
            provinces.add(0, mConfig.getProvince());
        }
        choose("选择省份", provinces, new Chosen() {
            @Override
            public void on(final String province) {
                final Map<String, List<String>> cities = mData.get(province);
                choose("选择城市", new ArrayList<>(cities.keySet()), new Chosen() {
                    @Override
                    public void on(final String city) {
                        choose("选择区县", cities.get(city), new Chosen() {
                            @Override
                            public void on(String district) {
                                mListener.onSelected(new ProvinceBean(province), new CityBean(city),
                                        new DistrictBean(district));
                            }
                        });
                    }
                });
            }
        });
    }

    private interface Chosen {
        void on(String name);
    }

    private void choose(String title, final List<String> names, final Chosen chosen) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chosen.on(names.get(which));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onCancel();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
