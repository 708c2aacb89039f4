/*
 * Builds HTML-like strings for membership messages: recharge success, an expired payment code, the
 * three-month limit for phone-bill payment, and too many wrong entries. Each fragment is wrapped
 * in its own html and font tags and joined with br separators, so callers receive one concatenated
 * string. setTitleAndColor supplies the heading that most of the messages start with.
 */
package com.norvomex.main.util;

public class HtmlUtil {
    	
    	public static String br = "<br>";
    	
    	public static String setConentAndColor(String color, String content) {
    		return "<html><font color=\"" + color + "\">" +
    				content + "</font></h1></html>";
    	}
    	
    	public static String setTitleAndColor(String title, String color) {
    		return "<html><h1 >" +
    				"<font color=\"" + color + "\">" + title +
    				"</font></h1></html>";
    	}
    	
    	/**
    	 * The month count and end date are shown in red between grey fixed text, each as its own
    	 * wrapped fragment.
    	 */
    	public static String rechargeSuccess(String rechargeMonth, String endMonth) {
    		return setTitleAndColor("恭喜你，充值成功", "#707e8c") + br +
    				"<html><font color=\"#707e8c\">你" +
    				"成功充值</html>" + 
    				"<html><font color=\"red\">" + rechargeMonth + "</html>" +
    				"<html><font color=\"#707e8c\">" + 
    				"月小伴龙会员,</html>" + br +
    				"<html><font color=\"#707e8c\">会员到期时间:" + "</html>" +
    				"<html><font color=\"red\">" + endMonth + "</html>";
    	}
    	
    	/**
    	 * Unlike rechargeSuccess, no br follows the title, so the first line runs straight after
    	 * the heading.
    	 */
    	public static String paymentCodeUseless(String month, String endMonth, String code) {
    		
    		return setTitleAndColor("你的支付码已失效", "#707e8c")+ 
    				"<html><font color=\"#707e8c\">充值会员时长:" + month + "月</html>" + br +
    				"<html><font color=\"#707e8c\">使用截至日期:" + endMonth + "</html>" + br +
    				"<html><font color=\"#707e8c\">支付码状态:" + "</html>" +
    				"<html><font color=\"red\">" + code + "</html>";
    	}
    		  		
    	public static String billPayment() {  		
    		return br + 
    				"<html><font color=\"#707e8c\">使用手机话费的方式最多只支持购买3个月会员.继续购买将支</html>" +
    				"<html><font color=\"#707e8c\">付30元为您开通</html>" +
    				"<html><font color=\"red\">3个月</html>" +
    				"<html><font color=\"#707e8c\">龙珠会员.</html>";
    	}
    	
    	public static String manyTimesError() {
    		return setTitleAndColor("输入错误次数过多,请明天再试。", "#707e8c") + br + br +
    				"<html><font color=\"#707e8c\">你也可以联系小伴龙客服</html>" + br +
    				"<html><font color=\"red\">客服QQ:100000000</html>" + br +
					"<html><font color=\"#707e8c\">微信:小伴龙</html>";                                                  
    	}
    	


}
