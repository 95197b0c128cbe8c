/*
 * A bottom popup with three wheels for province, city and district, filled from a string array
 * resource. The constructor parses that array into an ordered map from province to city to
 * district array and fills the wheels using the Builder's defaults. Changing the province wheel
 * refills cities and then districts. Changing the city wheel refills districts. OK reports the
 * three current items and Cancel only dismisses, each telling the listener if one is set.
 */
package com.dravilio.yueya.utils;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.utils.wheel.OnWheelChangedListener;
import com.dravilio.yueya.utils.wheel.WheelView;
import com.dravilio.yueya.utils.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import dravilio.baselib.utils.ScreenUtils;

/**
 * 省、市、区三级滚轮选择，从屏幕底部弹出。地区数据是 R.array.city_picker_areas，
 * 每项为“省|市|区,区,…”。
 */
public class CityPicker implements OnWheelChangedListener {

	public interface OnCityItemClickListener {
		/** 依次为省、市、区 */
		void onSelected(String... citySelected);

		void onCancel();
	}

	private final Builder b;
	/**
	 * LinkedHashMap keeps the resource order, so the wheels list entries in the order the array
	 * gives them.
	 */
	private final LinkedHashMap<String, LinkedHashMap<String, String[]>> areas = new LinkedHashMap<>();
	private final PopupWindow popwindow;
	private final WheelView provinceWv, cityWv, districtWv;
	private List<String> provinces, cities, districts;
	private OnCityItemClickListener listener;

	private CityPicker(Builder builder) {
		b = builder;
		for (String line : b.context.getResources().getStringArray(R.array.city_picker_areas)) {
			// split takes a regex, so "|" is escaped. A line "P|C|D1,D2" gives p = [P, C,
			// "D1,D2"], and city C gets the districts [D1, D2].
			String[] p = line.split("\\|");
			// Many lines share one province, and each line adds one city under it.
			if (!areas.containsKey(p[0])) {
				areas.put(p[0], new LinkedHashMap<String, String[]>());
			}
			// If a city name repeats for the same province, the later line's districts replace the
			// earlier ones.
			areas.get(p[0]).put(p[1], p[2].split(","));
		}
		View view = LayoutInflater.from(b.context).inflate(R.layout.pop_citypicker, null);
		view.setBackgroundColor(b.backgroundPop);
		((TextView) view.findViewById(R.id.title)).setTextColor(Color.parseColor(b.titleTextColor));
		provinceWv = initWheel(view, R.id.province_wv, b.provinceCyclic);
		cityWv = initWheel(view, R.id.city_wv, b.cityCyclic);
		districtWv = initWheel(view, R.id.district_wv, b.districtCyclic);
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popwindow.dismiss();
				if (listener != null)
					listener.onCancel();
			}
		});
		view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popwindow.dismiss();
				// provinces, cities and districts are replaced on each wheel change, so these
				// indices always refer to the lists now shown.
				if (listener != null)
					listener.onSelected(provinces.get(provinceWv.getCurrentItem()), cities.get(cityWv.getCurrentItem()),
							districts.get(districtWv.getCurrentItem()));
			}
		});
		// The wheels are filled before listeners are added at 477-478, so the initial fills do not
		// reach onChanged. updateCities is called directly instead.
		provinces = new ArrayList<>(areas.keySet());
		fill(provinceWv, provinces, b.province);
		updateCities();
		provinceWv.addChangingListener(this);
		cityWv.addChangingListener(this);
		// The popup covers the whole window. The root view's background, by default 0xa0000000
		// (black with alpha 0xa0), fills the area around the wheels.
		popwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private WheelView initWheel(View view, int id, boolean cyclic) {
		WheelView wheel = (WheelView) view.findViewById(id);
		wheel.setVisibleItems(b.visibleItems);
		wheel.setCyclic(cyclic);
		return wheel;
	}

	/**
	 * 换数据，并选中默认值（不在其中时选第一项）
	 */
	private void fill(WheelView wheel, final List<String> items, String selected) {
		// A new adapter over the given list is set on each fill, so the observer methods are
		// empty. The list is never changed in place.
		wheel.setViewAdapter(new WheelViewAdapter() {
			@Override
			public int getItemsCount() {
				return items.size();
			}

			@Override
			public View getItem(int index, View convertView, ViewGroup parent) {
				return itemView(items.get(index));
			}

			@Override
			public View getEmptyItem(View convertView, ViewGroup parent) {
				// Blank row used when a non-cyclic wheel pads beyond either end.
				return itemView("");
			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {
			}

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {
			}
		});
		// setViewAdapter has already reset the wheel to item 0. indexOf gives -1 for a null or
		// absent default, and max turns that into the first item.
		wheel.setCurrentItem(Math.max(0, items.indexOf(selected)));
	}

	private TextView itemView(String text) {
		TextView tv = new TextView(b.context);
		// itemPadding is in dp and is converted to pixels for top and bottom.
		int padding = ScreenUtils.dpToPxInt(b.context, b.itemPadding);
		tv.setPadding(0, padding, 0, padding);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine();
		tv.setTextSize(b.textSize);
		tv.setTextColor(b.textColor);
		tv.setText(text);
		return tv;
	}

	private void updateCities() {
		// The cities of the province now shown, in resource order.
		cities = new ArrayList<>(areas.get(provinces.get(provinceWv.getCurrentItem())).keySet());
		fill(cityWv, cities, b.city);
		updateDistricts();
	}

	private void updateDistricts() {
		String province = provinces.get(provinceWv.getCurrentItem());
		// Wraps the stored array as a fixed-size list without copying it.
		districts = Arrays.asList(areas.get(province).get(cities.get(cityWv.getCurrentItem())));
		fill(districtWv, districts, b.district);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only the province and city wheels have this listener, so district changes need no work.
		if (wheel == provinceWv) {
			updateCities();
		} else if (wheel == cityWv) {
			updateDistricts();
		}
	}

	public void setOnCityItemClickListener(OnCityItemClickListener listener) {
		this.listener = listener;
	}

	public void show() {
		// b.context must be an Activity; the cast throws otherwise.
		popwindow.showAtLocation(((Activity) b.context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public static class Builder {
		private final Context context;
		private int textSize = 18;
		private String titleTextColor = "#000000";
		/**
		 * Semi-transparent black (alpha 0xa0) shown behind the wheels.
		 */
		private int backgroundPop = 0xa0000000;
		private String province, city, district;
		private int textColor = Color.BLACK;
		private boolean provinceCyclic = true, cityCyclic = true, districtCyclic = true;
		private int visibleItems = 5;
		private int itemPadding = 5;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder textSize(int textSize) {
			this.textSize = textSize;
			return this;
		}

		public Builder titleTextColor(String titleTextColor) {
			this.titleTextColor = titleTextColor;
			return this;
		}

		public Builder backgroundPop(int backgroundPop) {
			this.backgroundPop = backgroundPop;
			return this;
		}

		public Builder province(String province) {
			this.province = province;
			return this;
		}

		public Builder city(String city) {
			this.city = city;
			return this;
		}

		public Builder district(String district) {
			this.district = district;
			return this;
		}

		public Builder textColor(int textColor) {
			this.textColor = textColor;
			return this;
		}

		public Builder provinceCyclic(boolean provinceCyclic) {
			this.provinceCyclic = provinceCyclic;
			return this;
		}

		public Builder cityCyclic(boolean cityCyclic) {
			this.cityCyclic = cityCyclic;
			return this;
		}

		public Builder districtCyclic(boolean districtCyclic) {
			this.districtCyclic = districtCyclic;
			return this;
		}

		public Builder visibleItemsCount(int visibleItems) {
			this.visibleItems = visibleItems;
			return this;
		}

		public Builder itemPadding(int itemPadding) {
			this.itemPadding = itemPadding;
			return this;
		}

		public CityPicker build() {
			return new CityPicker(this);
		}
	}
}
