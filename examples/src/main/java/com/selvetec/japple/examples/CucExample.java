package com.selvetec.japple.examples;

import com.selvetec.japple.util.cuc.Cuc;
import com.selvetec.japple.util.cuc.bean.ResultCucBean;

/**
 * Looks a voicemail user up by alias. Arguments: host:port user password alias
 */
public class CucExample {

	public static void main(String[] args) {
		ResultCucBean result = new Cuc(args[0], args[1], args[2]).findByUser(args[3]);
		System.out.println("flag=" + result.getResultFlag() + " http=" + result.getResultHttpCode()
				+ " totalCount=" + result.getTotalCount());
	}
}
