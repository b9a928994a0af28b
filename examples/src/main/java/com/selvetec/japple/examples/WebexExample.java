package com.selvetec.japple.examples;

import com.selvetec.japple.util.webex.Webex;
import com.selvetec.japple.util.webex.bean.ResultWebexBean;

/**
 * Asks the meetings server for a token. Arguments: host:port user password
 */
public class WebexExample {

	public static void main(String[] args) {
		ResultWebexBean result = new Webex(args[0], args[1], args[2]).getToken();
		System.out.println("flag=" + result.getResultFlag() + " http=" + result.getResultHttpCode() + " text=" + result.getResultText());
	}
}
