// Part of the stand-in for the Baidu map SDK (not an SDK class): the small table of places the
// stand-in searches, geocoder and location client answer from, in Beijing and Shanghai. Metro
// stations are named without the word 地铁站 (the app adds it) and are found by the keyword
// 地铁站, their category; their address lists their lines.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class PlaceTable {

    public static final String STATION = "地铁站";

    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final String category;
        public final LatLng location;
        public final String uid;

        Place(String city, String category, String name, String address, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.category = category;
            this.location = new LatLng(latitude, longitude);
            // The uid is a name-based UUID of city plus name with its dashes removed and cut to 24
            // hex characters, so the same place gets the same uid on every run and in every search
            // answer.
            this.uid = UUID.nameUUIDFromBytes((city + name).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "").substring(0, 24);
        }

        /** True when the keyword is part of the name, the address or the category. */
        public boolean matches(String keyword) {
            return keyword == null || name.contains(keyword) || address.contains(keyword) || category.contains(keyword);
        }

        public boolean inCity(String cityName) {
            return cityName == null || cityName.isEmpty() || cityKey(city).equals(cityKey(cityName));
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.uid = uid;
            info.address = address;
            info.city = city;
            info.location = location;
            info.type = STATION.equals(category) ? PoiInfo.POITYPE.SUBWAY_STATION : PoiInfo.POITYPE.POINT;
            return info;
        }
    }

    private static final String BJ = "北京市";
    private static final String SH = "上海市";
    private static final String PLACE = "";

    private static final List<Place> PLACES;

    static {
        List<Place> p = new ArrayList<>();
        // Beijing metro stations
        p.add(new Place(BJ, STATION, "国贸", "地铁1号线;地铁10号线", 39.9088, 116.4582));
        p.add(new Place(BJ, STATION, "大望路", "地铁1号线;地铁14号线东段", 39.9082, 116.4762));
        p.add(new Place(BJ, STATION, "建国门", "地铁1号线;地铁2号线", 39.9086, 116.4352));
        p.add(new Place(BJ, STATION, "王府井", "地铁1号线", 39.9080, 116.4117));
        p.add(new Place(BJ, STATION, "天安门东", "地铁1号线", 39.9077, 116.4012));
        p.add(new Place(BJ, STATION, "西单", "地铁1号线;地铁4号线大兴线", 39.9074, 116.3745));
        p.add(new Place(BJ, STATION, "朝阳门", "地铁2号线;地铁6号线", 39.9243, 116.4345));
        p.add(new Place(BJ, STATION, "东直门", "地铁2号线;地铁13号线;首都机场线", 39.9414, 116.4347));
        p.add(new Place(BJ, STATION, "西直门", "地铁2号线;地铁4号线大兴线;地铁13号线", 39.9404, 116.3554));
        p.add(new Place(BJ, STATION, "中关村", "地铁4号线大兴线", 39.9841, 116.3164));
        p.add(new Place(BJ, STATION, "海淀黄庄", "地铁4号线大兴线;地铁10号线", 39.9760, 116.3176));
        p.add(new Place(BJ, STATION, "五道口", "地铁13号线", 39.9927, 116.3382));
        p.add(new Place(BJ, STATION, "望京", "地铁14号线东段;地铁15号线", 39.9986, 116.4698));
        p.add(new Place(BJ, STATION, "北京南站", "地铁4号线大兴线;地铁14号线东段", 39.8651, 116.3787));
        // Beijing places
        p.add(new Place(BJ, PLACE, "天安门广场", "北京市东城区东长安街", 39.9032, 116.3976));
        p.add(new Place(BJ, PLACE, "故宫博物院", "北京市东城区景山前街4号", 39.9163, 116.3972));
        p.add(new Place(BJ, PLACE, "北京站", "北京市东城区毛家湾胡同甲13号", 39.9029, 116.4271));
        p.add(new Place(BJ, PLACE, "北京西站", "北京市丰台区莲花池东路118号", 39.8947, 116.3221));
        p.add(new Place(BJ, PLACE, "国贸大厦", "北京市朝阳区建国门外大街1号", 39.9096, 116.4600));
        p.add(new Place(BJ, PLACE, "望京商务中心", "北京市朝阳区阜通东大街1号", 39.9964, 116.4810));
        p.add(new Place(BJ, PLACE, "三里屯商业街", "北京市朝阳区三里屯路19号", 39.9343, 116.4546));
        p.add(new Place(BJ, PLACE, "北京大学", "北京市海淀区颐和园路5号", 39.9929, 116.3056));
        p.add(new Place(BJ, PLACE, "清华大学", "北京市海淀区双清路30号", 40.0031, 116.3261));
        p.add(new Place(BJ, PLACE, "中关村大厦", "北京市海淀区中关村大街27号", 39.9826, 116.3168));
        p.add(new Place(BJ, PLACE, "中关村软件园", "北京市海淀区东北旺西路8号", 40.0434, 116.2871));
        p.add(new Place(BJ, PLACE, "首都国际机场", "北京市顺义区首都机场路", 40.0800, 116.6031));
        // Shanghai metro stations
        p.add(new Place(SH, STATION, "人民广场", "地铁1号线;地铁2号线;地铁8号线", 31.2333, 121.4752));
        p.add(new Place(SH, STATION, "南京东路", "地铁2号线;地铁10号线", 31.2380, 121.4843));
        p.add(new Place(SH, STATION, "陆家嘴", "地铁2号线", 31.2382, 121.5025));
        p.add(new Place(SH, STATION, "世纪大道", "地铁2号线;地铁4号线;地铁6号线;地铁9号线", 31.2284, 121.5272));
        p.add(new Place(SH, STATION, "静安寺", "地铁2号线;地铁7号线;地铁14号线", 31.2236, 121.4455));
        p.add(new Place(SH, STATION, "徐家汇", "地铁1号线;地铁9号线;地铁11号线", 31.1948, 121.4375));
        p.add(new Place(SH, STATION, "上海火车站", "地铁1号线;地铁3号线;地铁4号线", 31.2496, 121.4556));
        p.add(new Place(SH, STATION, "龙阳路", "地铁2号线;地铁7号线;地铁16号线;地铁18号线", 31.2038, 121.5574));
        p.add(new Place(SH, STATION, "张江高科", "地铁2号线", 31.2027, 121.5874));
        p.add(new Place(SH, STATION, "虹桥火车站", "地铁2号线;地铁10号线;地铁17号线", 31.1946, 121.3209));
        // Shanghai places
        p.add(new Place(SH, PLACE, "东方明珠", "上海市浦东新区世纪大道1号", 31.2398, 121.4998));
        p.add(new Place(SH, PLACE, "外滩", "上海市黄浦区中山东一路", 31.2401, 121.4904));
        p.add(new Place(SH, PLACE, "新天地", "上海市黄浦区太仓路181号", 31.2196, 121.4747));
        p.add(new Place(SH, PLACE, "静安商务中心", "上海市静安区南京西路1515号", 31.2246, 121.4479));
        p.add(new Place(SH, PLACE, "上海站", "上海市静安区秣陵路303号", 31.2499, 121.4561));
        p.add(new Place(SH, PLACE, "上海虹桥站", "上海市闵行区申贵路1500号", 31.1941, 121.3201));
        p.add(new Place(SH, PLACE, "张江高科技园区", "上海市浦东新区张江路", 31.2041, 121.5901));
        p.add(new Place(SH, PLACE, "复旦大学", "上海市杨浦区邯郸路220号", 31.2990, 121.5018));
        p.add(new Place(SH, PLACE, "上海交通大学徐汇校区", "上海市徐汇区华山路1954号", 31.2007, 121.4313));
        p.add(new Place(SH, PLACE, "上海浦东国际机场", "上海市浦东新区启航路900号", 31.1444, 121.8084));
        PLACES = Collections.unmodifiableList(p);
    }

    private PlaceTable() {
    }

    public static List<Place> all() {
        return PLACES;
    }

    /** The place nearest to a point within maxMetres, or null. */
    public static Place nearest(LatLng point, double maxMetres) {
        Place best = null;
        // Starting the bound at maxMetres and testing with <= lets a place exactly at the limit
        // count, and among equally near places the later one in the table wins.
        double bestDistance = maxMetres;
        for (Place place : PLACES) {
            double d = distance(point, place.location);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Great-circle distance in metres (haversine, earth radius 6371 km). */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // "北京市" and "北京" name the same city.
    private static String cityKey(String city) {
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }
}
