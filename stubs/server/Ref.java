// Stand-in for the app's backend: the reference tables shipped with stubs/server (industries, plate
// prefixes, car brands and colours, ads and their articles, the about texts) and the placeholder
// pictures it hands out.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class Ref {

    static final String[] INDUSTRIES = {"互联网/IT", "金融", "教育", "医疗", "制造业", "建筑/房地产",
            "政府/事业单位", "文化/传媒", "交通/物流", "零售/服务", "学生", "其他"};

    /** Plate region prefixes, one character each. */
    static final String[] POSSESSIONS = {"京", "津", "沪", "渝", "冀", "晋", "蒙", "辽", "吉", "黑", "苏",
            "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "川", "贵", "云", "藏", "陕",
            "甘", "青", "宁", "新"};

    /** Car brands: {carbrandid, parentid, name}; parentid 0 = a top-level brand. */
    static final Object[][] BRANDS = {
            {1, 0, "安途"}, {2, 0, "北辰"}, {3, 0, "东岳"}, {4, 0, "华骏"}, {5, 0, "启航"}, {6, 0, "云雀"},
            {101, 1, "安途A3"}, {102, 1, "安途A5"}, {103, 1, "安途SUV7"},
            {104, 2, "北辰星"}, {105, 2, "北辰越"},
            {106, 3, "东岳E1"}, {107, 3, "东岳E3"},
            {108, 4, "华骏H6"}, {109, 4, "华骏H8"},
            {110, 5, "启航Q5"}, {111, 5, "启航MPV"},
            {112, 6, "云雀Y2"}, {113, 6, "云雀Y5"}};

    static final String[] COLOURS = {"白色", "黑色", "银色", "灰色", "红色", "蓝色", "金色", "棕色", "绿色"};

    /** Ads: {adid, audience (0 passenger, 1 driver), adtitle, adtype (1 article, 2 URL), adcontents, picture}. */
    static final Object[][] ADS = {
            {1, 0, "乘客乘车指南", 1, "1", "ad1"},
            {2, 0, "邀请好友拼车，领取加油卡", 2, "/pinche/mbOrder/recommend.json", "ad2"},
            {3, 1, "车主认证指南", 1, "2", "ad3"},
            {4, 1, "邀请好友拼车，领取加油卡", 2, "/pinche/mbOrder/recommend.json", "ad4"}};

    /** Ad articles by newid: {title, content}. */
    static final String[][] ARTICLES = {
            {"乘客乘车指南", "发布上下班路线后，系统为您匹配顺路车主。向车主发出邀请，车主同意后请在10分钟内付款；上车后等待车主开始行程，到达后确认到达即可。"},
            {"车主认证指南", "在“加入车主”中填写真实姓名、驾驶证号、车牌和车辆信息，并上传驾驶证与行驶证照片。提交后进入审核，审核通过即可发布行程、接单赚取里程。"}};

    /** About texts by type 1..9: {title, content}. */
    static final String[][] ABOUT = {
            {"关于我们", "上下班拼车：让同路的上班族结伴出行，省钱、省时、更环保。"},
            {"里程与油卡", "乘客可用可用里程付款；车主完成订单获得里程。推荐好友注册满20人可兑换一张加油卡。"},
            {"订单说明", "车主同意邀请后生成订单：待付款、待完成、已完成、已取消。待付款订单10分钟内未付款将自动取消。"},
            {"认证说明", "车主需提交驾驶证和行驶证信息，审核通过后才可发布车主行程。修改车辆信息后需要重新审核。"},
            {"支付说明", "支持里程、支付宝和微信付款。行程取消后，已用里程退回您的账户。"},
            {"消息说明", "邀请、订单变化和系统公告都会在消息中心提醒您，点击消息可查看详情。"},
            {"联系客服", "如遇问题，请在“意见反馈”中提交，我们会尽快处理。"},
            {"安全须知", "上车前请核对车牌和车主信息，系好安全带，不要在行程中催促车主。"},
            {"推荐有奖规则", "分享您的推荐链接，好友通过链接注册即计一次推荐；每满20次推荐可兑换一张加油卡。"}};

    /** A solid-colour PNG whose colour comes from the name (any _mid/_big variant looks the same). */
    static byte[] picture(String name) {
        String key = name.replaceAll("(_mid|_big)?\\.[A-Za-z]+$", "");
        int rgb = 0x404040 | (key.hashCode() & 0x7f7f7f) | 0x101010;
        boolean ad = key.startsWith("ad");
        return png(ad ? 320 : 120, 120, rgb);
    }

    static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 255);
                raw.write(rgb >> 8 & 255);
                raw.write(rgb & 255);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        byte[] ihdr = {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
