/*
 * Checks that WeatherUtil.findId matches only an exact city name known to the app: "上海" gives its
 * id, while the longer "上海市" and an empty name give null.
 */
package com.renlavex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherUtilTest {

    @Test
    public void findsShippedCityAndNothingForOthers() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("101020100", WeatherUtil.findId(context, "上海"));
        assertNull(WeatherUtil.findId(context, "上海市"));
        assertNull(WeatherUtil.findId(context, ""));
    }
}
