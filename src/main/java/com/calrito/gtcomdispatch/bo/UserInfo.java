/*
 * Returns a newly built fixed user, id "1000" named "dispAdmin", on every call.
 */
package com.calrito.gtcomdispatch.bo;

import com.calrito.gtcomdispatch.entity.userrole.UserVO;

public class UserInfo {
	
	public UserVO getCurrUser() {

		UserVO user=new UserVO();
		user.setUserId("1000");
		user.setUserName("dispAdmin");
        return user;
	}

}
