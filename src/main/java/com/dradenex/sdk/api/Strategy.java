/*
 * Keeps one shared list of ad sources and picks which one to show next. initByJson fills the ads
 * array from a JSON string, or from three built-in items when the string is empty or cannot be
 * parsed. The ID getters read the first item of a given type and fall back to DefaultAdIds.
 * getNextBanner and getNextInterstitial make a weighted random pick over items not marked
 * installed. Until initByJson runs, ads is null, and the picks and ID getters return defaults.
 */
package com.dradenex.sdk.api;

import android.text.TextUtils;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

class Strategy {
	
	private static Strategy instance = new Strategy(); 
	
	public AdItem[] ads;
	
	/**
	 * Type 3 item returned when nothing better is found. getDefaultAds puts this same object in
	 * the list and sets its weights to 10, so that change shows here too.
	 */
	private AdItem defaultAdItem = null;
	
	private Strategy() {
		defaultAdItem = new AdItem();
		defaultAdItem.type = 3;
	}
	
	protected static Strategy getInstance() {
		return instance;
	}
	
	
	protected String getAdmobBannerId() {
		String bannerId = DefaultAdIds.admobBannerId;
		
        if (ads == null) {
        	return bannerId;
        }
		
		// Only the first type 1 item counts; an empty bannerId on it keeps the default instead of
		// checking later items of that type.
		for (AdItem adItem : ads) {
			if(adItem.type == 1) {
				bannerId = TextUtils.isEmpty(adItem.bannerId)? bannerId : adItem.bannerId;
				break;
			}
		}
		return bannerId;
	}
	
	protected String getAdmobInstId() {
		String instId = DefaultAdIds.admobInstId;
		
        if (ads == null) {
        	return instId;
        }
		
		for (AdItem adItem : ads) {
			if(adItem.type == 1) {
				instId = TextUtils.isEmpty(adItem.instId)? instId : adItem.instId;
				break;
			}
		}
		return instId;
	}
	
	
	protected AdItem[] getAds(){
		return ads;
	}
	
	/**
	 * Returns the first item whose interstitial is loaded, otherwise the shared type 3 item, so
	 * the result is never null.
	 */
	protected AdItem getDefaultApp(){
		if (ads == null) {
			return defaultAdItem;
		}
		
		for (AdItem item : ads) {
			if(item.isInterstitialLoaded()) {
				return item;
			}
		}
		
		return defaultAdItem;
	}
	
	protected String getFacebookBannerId() {
		String bannerId = DefaultAdIds.facebookBannerId;
		
        if (ads == null) {
        	return bannerId;
        }
		
		for (AdItem adItem : ads) {
			if(adItem.type == 2) {
				bannerId = TextUtils.isEmpty(adItem.bannerId)? bannerId : adItem.bannerId;
				break;
			}
		}
		
		return bannerId;
	}
	
	protected String getFacebookHighInstId() {
		String instId = DefaultAdIds.facebookHighInstId;
		
        if (ads == null) {
        	return instId;
        }
		
		for (AdItem adItem : ads) {
			// Type 3 is read here, unlike the type 2 used by the other Facebook getters.
			if(adItem.type == 3) {
				instId = TextUtils.isEmpty(adItem.instId)? instId : adItem.instId;
				break;
			}
		}
		return instId;
	}
	
	protected String getFacebookInstId() {
		String instId = DefaultAdIds.facebookInstId;
		
        if (ads == null) {
        	return instId;
        }
		
		for (AdItem adItem : ads) {
			if(adItem.type == 2) {
				instId = TextUtils.isEmpty(adItem.instId)? instId : adItem.instId;
				break;
			}
		}
		return instId;
	}
	
	protected AdItem getNextBanner(){

		int totalWeight = getBannerTotalWeight();
		if (totalWeight <= 0) {
			return getDefaultApp();
		}
		
		// weighted random pick among items that are not installed
		int rand = new Random().nextInt(totalWeight);

		int sumW = 0;
		for (AdItem adItem : ads) {
			if (adItem.isInstalled) {
				continue;
			}
			
			sumW += adItem.bannerWeight;
			if (rand < sumW) {
				return adItem;
			}
		}
		
		return getDefaultApp();
		
	}
	

	protected AdItem getNextInterstitial(){
		// A loaded interstitial on the shared default item wins over the weighted pick.
		if (defaultAdItem.isInterstitialLoaded()) {
			return defaultAdItem;
		}

		int totalWeight = getInstTotalWeight();
		if (totalWeight <= 0) {
			return getDefaultApp();
		}

		// weighted random pick among items that are not installed
		int rand = new Random().nextInt(totalWeight);
		
		int sumW = 0;
		for (AdItem adItem : ads) {
			if (adItem.isInstalled) {
				continue;
			}

			sumW += adItem.instWeight;
			if (rand < sumW) {
				return adItem;
			}
		}
		
		return getDefaultApp();
		
	}
	
	
	protected void initByJson(String jsonSrt) {
		
		if (TextUtils.isEmpty(jsonSrt)) {
			ads = getDefaultAds();
			return;
		}
		
		try {
			JSONObject object = new JSONObject(jsonSrt);
			// A missing ads array or an item without an integer type throws, and the catch then
			// replaces the whole list with the defaults. Other fields are optional, and both
			// weights default to 1.
			JSONArray array = object.getJSONArray("ads");
			AdItem[] items = new AdItem[array.length()];
			int index = 0;
			JSONObject temp;
			AdItem item;
			for (int i = 0; i < array.length(); i++) {
				
				temp = array.getJSONObject(i);
				item = new AdItem();
				item.type = temp.getInt("type");
				item.bannerId = temp.optString("bannerId");
				item.bannerWeight = temp.optInt("bannerWeight", 1);
				item.descript = temp.optString("descript");
				item.iconUrl = temp.optString("iconUrl");
				item.instId = temp.optString("instId");
				item.instUrl = temp.optString("instUrl");
				item.instWeight = temp.optInt("instWeight", 1);
				item.pkgName = temp.optString("pkgName");
				item.title = temp.optString("title");
				items[index] = item;
				
				index++;
			}
			ads = items;
			
			// Installed state is checked only for type 0 items, once the array is fully built.
			for (int i = 0; i < index; i++) {
				item = ads[i];
				if (item.type == 0) {
					item.isInstalled = isAppInstalled(item);
				}
			}
			
		} catch (Exception e) {
			ads = getDefaultAds();
		}
		
	}
	
	/**
	 * Fallback list: the shared type 3 item plus new type 1 and type 2 items, each weighted 10 for
	 * banners and interstitials.
	 */
	private AdItem[] getDefaultAds() {
		AdItem[] adItems = new AdItem[3];
		adItems[0] = defaultAdItem;
		adItems[0].bannerWeight = 10;
		adItems[0].instWeight = 10;

		adItems[1] = new AdItem();
		adItems[1].type = 1;
		adItems[1].bannerWeight = 10;
		adItems[1].instWeight = 10;

		adItems[2] = new AdItem();
		adItems[2].type = 2;
		adItems[2].bannerWeight = 10;
		adItems[2].instWeight = 10;
		
		return adItems;
	}

	private boolean isAppInstalled(AdItem item) {
    	boolean installed = false;
    	
    	return installed;
	}
	
	private int getInstTotalWeight(){
		if (ads == null) {
			return 0;
		}
		
		int weight = 0;
		for (AdItem item : ads) {
			if (!item.isInstalled) {
				weight+=item.instWeight;
			}
		}
		
		return weight;
	}
	
	private int getBannerTotalWeight() {
		if (ads == null) {
			return 0;
		}
		
		int weight = 0;
		for (AdItem item : ads) {
			if (!item.isInstalled) {
				weight+=item.bannerWeight;
			}
		}
		
		return weight;
	}
	
}
