/*
 * Builds ResultCucmBean objects from fixed values rather than from any response, so every call
 * yields the same device and user data. Each method creates new beans and lists per call, sets
 * resultFlag to true, and leaves resultHttpCode at 0 and both text fields null.
 */
package com.selvetec.japple.util.cucm.dummy;

import com.selvetec.japple.util.cucm.bean.DeviceBean;
import com.selvetec.japple.util.cucm.bean.ResultCucmBean;
import com.selvetec.japple.util.cucm.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class DummyClass {
	/**
	 * Returns two fixed devices plus a user bean that echoes the given userId unchanged (null
	 * stays null), with telephone number 5882, matching the first device's number.
	 */
	public ResultCucmBean dummyFindByUserInfoWeb(String userId) {
		ResultCucmBean resultCucmBean = new ResultCucmBean();
		List<DeviceBean> deviceBeanList = new ArrayList<DeviceBean>();

		DeviceBean deviceBean = new DeviceBean();
		deviceBean.setDevicename("TCT5882");
		deviceBean.setDescription("홍길동_5882");
		deviceBean.setDevtype("Cisco Unified Client Services");
		deviceBean.setTelephonenumber("5882");

		deviceBeanList.add(deviceBean);

		deviceBean = new DeviceBean();
		deviceBean.setDevicename("1002");
		deviceBean.setDescription("SEP001C42D5834F");
		deviceBean.setDevtype("Third-party SIP Device (Basic)");
		deviceBean.setTelephonenumber("1002");

		deviceBeanList.add(deviceBean);

		resultCucmBean.setResultFlag(true);
		resultCucmBean.setDeviceBeanList(deviceBeanList);

		UserBean userBean = new UserBean();
		userBean.setUserId(userId);
		userBean.setTelephoneNumber("5882");

		resultCucmBean.setResultUserBean(userBean);

		return resultCucmBean;

	}

	/**
	 * Same two devices as dummyFindByUserInfoWeb, but resultUserBean stays null.
	 */
	public ResultCucmBean dummyFindAllDevice() {

		ResultCucmBean resultCucmBean = new ResultCucmBean();
		List<DeviceBean> deviceBeanList = new ArrayList<DeviceBean>();

		DeviceBean deviceBean = new DeviceBean();
		deviceBean.setDevicename("TCT5882");
		deviceBean.setDescription("홍길동_5882");
		deviceBean.setDevtype("Cisco Unified Client Services");
		deviceBean.setTelephonenumber("5882");

		deviceBeanList.add(deviceBean);

		deviceBean = new DeviceBean();
		deviceBean.setDevicename("1002");
		deviceBean.setDescription("SEP001C42D5834F");
		deviceBean.setDevtype("Third-party SIP Device (Basic)");
		deviceBean.setTelephonenumber("1002");

		deviceBeanList.add(deviceBean);
		resultCucmBean.setResultFlag(true);
		resultCucmBean.setDeviceBeanList(deviceBeanList);

		return resultCucmBean;

	}

	/**
	 * Sets only the flag and a totalCount of 100; deviceBeanList stays null, so callers must not
	 * iterate it.
	 */
	public ResultCucmBean dummyFindTotalCountDevice() {
		ResultCucmBean resultCucmBean = new ResultCucmBean();
		resultCucmBean.setResultFlag(true);
		resultCucmBean.setTotalCount(100);
		return resultCucmBean;
	}

}
