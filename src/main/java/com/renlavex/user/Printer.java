/*
 * Prints a shift-handover receipt on a network printer over a raw TCP socket. setIp chooses the
 * host, and connect opens the socket with a GBK writer on it. print then writes the time, a title,
 * nine labelled values and a note, cuts the paper and closes both streams, so each print needs a
 * fresh connect.
 */
package com.renlavex.user;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.List;

public class Printer {
	public void setIp(String ip) {
		this.ip = ip;
	}

	static int PRINT_PORT = 9100;
	private String ip = "";
	Socket socket = null;
	OutputStream socketOut = null;
	OutputStreamWriter out = null;

	static String jiaojie = "交接清单";
	static String[] NAME = { "应收    ： ", "已收现金：", "刷卡消费：", "在线支付：",
			"折扣    ：", "抹零    ：", "实收    ：", "交班员  ：", "操作时间：", };

	// 连接网络打印机
	public void connect() throws IOException {
		socket = new Socket(ip, PRINT_PORT);
		socketOut = socket.getOutputStream();
		// Text goes through this writer as GBK bytes, while control codes go straight to
		// socketOut, and both feed the same socket stream.
		out = new OutputStreamWriter(socketOut, "gbk");

	}

	/**
	 * connect() must run first, otherwise socketOut is null and the NullPointerException escapes
	 * the IOException catch.
	 */
	public void print(List<String> print_data,String time,String beizhu ) {

		try {
			byte[] FULL_FEED_PAPER = { 0x1d, 0x56, 0x42 }; // 进纸全切//走纸指令
			byte[] CUT_PAPER = { 0x1d, 0x56, 0x01 };// 切纸
			byte[] command = { 0x1D, 0x4C, (byte) 0x50, 0x00 };// 小票偏移量
			byte[] BARCODE_HEIGHT = { 0x1d, 0x68, 0x78 };// 条码高度 设定 GS h n
			byte[] BARCODE_WIDTH = { 0x1D, 0x48, (byte) 16 };// 设置条码宽度
			byte[] BARCODE_CODE128 = { 0x1D, 0x6B, 0x02 };
			// 选择条码类型
			// ASCII码
			byte[] FD_FONT = { 0x1c, 0x21, 0x04 };// 设置中文字体
			byte[] FONT_B = { 0x1b, 0x21, 0x08 };// 设置英文字体
			byte[] CLEAR_FONT = { 0x1c, 0x21, 0x00 };

			socketOut.write(0x1b);// 1B 40 打印机初始化
			socketOut.write(0x40);

			// ESC ! n Option
			socketOut.write(FONT_B);// 字体B
			socketOut.write(0x0a);

			out.write("    "+time+" \r\n");
			// The writer buffers its text, so flushing before each raw socketOut write keeps text
			// and control bytes in order on the wire.
			out.flush();
			socketOut.write(CLEAR_FONT);

			socketOut.write(FD_FONT);// 字体fd
			 socketOut.write(0x0a);
			 out.write("  " + jiaojie + " \r\n");
			 out.write("" + " \r\n");
			out.flush();
			socketOut.write(CLEAR_FONT);
			socketOut.write(command);
			
			// A list with fewer fields (split drops trailing empty ones) prints the rest blank.
			for (int i = 0; i < NAME.length; i++) {
				// Value i pairs with label i, and list entries past the ninth are ignored.
				out.write(Fix_String_Lenth(0, NAME[i], 20)
						+ Fix_String_Lenth(1, i < print_data.size() ? print_data.get(i).toString() : "", 4)
						+ "\r\n");
				out.write("" + "\r\n");
			}
			out.flush();
			
			socketOut.write(0x1d);
			socketOut.write(0x4c);
			socketOut.write(0x14);
			socketOut.write(0x00);

			out.write(" 备注："+beizhu+"\r\n");

			// ESC d n
			out.write(0x1b);
			out.write(0x64);
			out.write(0x04);
			out.write(0x0a);
			out.flush();
			socketOut.write(CUT_PAPER);
			// Closing here ends the connection, so printing again needs connect().
			out.close();
			socketOut.close();

		} catch (IOException e) {

			e.printStackTrace();
		}
	}
	// 填充字符串长度
	public String Fix_String_Lenth(int type, String strs, int len) {
		String temp = strs;
		String strtemp = strs;
		strs.length();
		switch (type) { // 0、1 均在右侧补空格至指定长度，其他类型原样返回
		case 0:
			temp = strtemp;
			while (temp.length() < ("a").length() * len)
				temp += " ";
			break;
		case 1:
			temp = strtemp;
			while (temp.length() < len)
				temp += " ";
			break;
		}
		return temp;
	}
}
