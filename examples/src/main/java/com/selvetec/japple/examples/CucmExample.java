/*
 * Prints what findByUserInfoWeb gathers for one user: the flag, then the user, the line and the
 * devices. Arguments are read by position, so fewer than four end in
 * ArrayIndexOutOfBoundsException.
 */
package com.selvetec.japple.examples;

import com.selvetec.japple.util.cucm.Cucm;
import com.selvetec.japple.util.cucm.bean.DeviceBean;
import com.selvetec.japple.util.cucm.bean.ResultCucmBean;

/**
 * Reads a user with its line and devices from the call manager (port 8443). Arguments: host user
 * password userId
 */
public class CucmExample {

	public static void main(String[] args) {
		ResultCucmBean result = new Cucm(args[0], args[1], args[2]).findByUserInfoWeb(args[3]);
		System.out.println("flag=" + result.getResultFlag());
		// The result can lack any of its parts, so each part is checked for null before it is
		// printed.
		if (result.getResultUserBean() != null) {
			System.out.println("user=" + result.getResultUserBean().getUserId() + " tel=" + result.getResultUserBean().getTelephoneNumber());
		}
		if (result.getLineBean() != null) {
			System.out.println("line forwardToVoiceMail=" + result.getLineBean().getForwardToVoiceMail() + " duration=" + result.getLineBean().getDuration());
		}
		if (result.getDeviceBeanList() != null) {
			for (DeviceBean device : result.getDeviceBeanList()) {
				System.out.println("device " + device.getDevicename() + " (" + device.getDevtype() + ") " + device.getDescription());
			}
		}
	}
}
