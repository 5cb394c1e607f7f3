/*
 * Looks up a city id by exact name in the asset file citycode.txt, which holds one "id=name" pair
 * per line. It returns null for a null or empty name, when no line matches, or when reading fails.
 */
package com.renlavex.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class WeatherUtil {

	public static String findId(Context context, String cityname) {
		String id = null;

		if (cityname != null && !"".equals(cityname)) {
			try (InputStreamReader inputReader = new InputStreamReader(context
						.getResources().getAssets().open("citycode.txt"));
				 BufferedReader bufReader = new BufferedReader(inputReader)) {
				String line = "";
				// Reading stops at the first match, so a duplicate name returns the earliest id.
				while ((line = bufReader.readLine()) != null) {// 逐行读取
					// 依据等号分割每行的数据
					String[] splits = line.split("=");
					// Lines with no "=" or more than one are skipped. For example, "abc=" splits
					// to ["abc"] and is skipped, while "101=Foo" yields "101" for the name "Foo".
					if ((splits.length == 2) && (splits[1] != null)
							&& (!"".equals(splits[1]))) {
						if (cityname.equals(splits[1])) {
							id = splits[0];
							break;// 不需要再往下循环
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return id;
	}
}
