/*
 * Fetches the device's province and city from an IP lookup endpoint at most once per calendar day
 * and stores normalized names through BusinessAdUtil. requestLocation runs only when the network
 * is up and isIpRequestNeeded allows it. A successful response with status "1" goes to
 * applyIpLocation, which normalizes the names and records today's date in both KeyChainUtil and
 * SpUtil, the two places isIpRequestNeeded reads next time.
 */
package com.jalnoren.plugin.admanager.banner;

import android.text.TextUtils;

import com.jalnoren.plugin.admanager.api.AdApiClient;
import com.jalnoren.plugin.admanager.bean.IpBean;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Describe: 网络请求，获取ip地址
 */
public class IpLocator {

	private static final String IP_REQUEST_TIME_KEY = "ip_request_time";
	/**
	 * The response list must have exactly this many items; index 1 is the province and index 2 the
	 * city.
	 */
	private static final int IP_PARTS = 5;

	public static void requestLocation() {
		if (NetUtil.isNetActive() && isIpRequestNeeded()) {
			AdApiClient.get().requestIp(UrlUtil.getIpUrl()).enqueue(new BBCallback<IpBean>() {
				@Override
				protected void onSuccess(Call<IpBean> call, Response<IpBean> response) throws Exception {
					try {
						IpBean ipLocation = response.body();
						LogUtil.e("IP = " + new Gson().toJson(ipLocation));
						// The status is turned into text and compared with "1"; a null body throws
						// here and is caught, leaving the stored values and date unchanged.
						if (TextUtils.equals("1", ipLocation.getStatus() + "")) {
							applyIpLocation(ipLocation.getData());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				protected void onFail(String msg) throws Exception {
				}
			});
		}
	}

	/**
	 * For example, "广东" and "深圳" fall to the default branch and become "广东省" and "深圳市". "西藏"
	 * becomes its full region name and keeps the city unchanged. For Taiwan, Hong Kong and Macau,
	 * the province stays as given and the city becomes "undefine".
	 */
	private static void applyIpLocation(List<String> data) {
		if (data != null && data.size() == IP_PARTS) {
			String province = data.get(1);
			String city = data.get(2);
			int type = -1;
			if ("西藏".equals(province)) {
				type = 0;
			} else if ("新疆".equals(province)) {
				type = 1;
			} else if ("内蒙古".equals(province)) {
				type = 2;
			} else if ("台湾".equals(province)) {
				type = 3;
			} else if ("香港".equals(province)) {
				type = 4;
			} else if ("澳门".equals(province)) {
				type = 5;
			} else if ("广西".equals(province)) {
				type = 6;
			} else if ("宁夏".equals(province)) {
				type = 7;
			}

			switch (type) {
				case 0:
					// 西藏
					province = "西藏自治区";
					break;
				case 1:
					// 新疆
					province = "新疆维吾尔自治区";
					break;
				case 2:
					// 内蒙古
					province = "内蒙古自治区";
					break;
				case 6:
					// 广西
					province = "广西壮族自治区";
					break;
				case 7:
					// 宁夏
					province = "宁夏回族自治区";
					break;
				case 3:
				case 4:
				case 5:
					// 台湾香港澳门
					city = "undefine";
					break;
				default:
					if (!TextUtils.isEmpty(province)) {
						province = province + "省";
					}
					if (!TextUtils.isEmpty(city)) {
						city = city + "市";
					}
					break;
			}
			BusinessAdUtil.setProvinceData(province);
			BusinessAdUtil.setCityData(city);
			// The date is written only after a full five-item response, and it is written in both
			// places.
			KeyChainUtil.get().setKeyChain(IP_REQUEST_TIME_KEY, DateUtil.getCurDate());
			SpUtil.putString(IP_REQUEST_TIME_KEY, DateUtil.getCurDate());
		}
	}

	/**
	 * 判断IP地址值是否需要请求
	 *
	 * @return true - 请求
	 * false - 舍弃
	 */
	private static boolean isIpRequestNeeded() {
		// Requests when either stored name is empty. Otherwise it reads the last date from the key
		// chain, falling back to SpUtil, and requests when neither holds one or the date differs
		// from today.
		if (!hasLocationData()) {
			return true;
		}
		String lastRequestDate = KeyChainUtil.get().getKeyChain(IP_REQUEST_TIME_KEY);
		if (TextUtils.isEmpty(lastRequestDate)) {
			lastRequestDate = SpUtil.getString(IP_REQUEST_TIME_KEY, "");
		}
		if (TextUtils.isEmpty(lastRequestDate)) {
			return true;
		}
		return !TextUtils.equals(lastRequestDate, DateUtil.getCurDate());
	}

	private static boolean hasLocationData() {
		if (TextUtils.isEmpty(BusinessAdUtil.getProvinceData())) {
			return false;
		}
		if (TextUtils.isEmpty(BusinessAdUtil.getCityData())) {
			return false;
		}
		return true;
	}
}
