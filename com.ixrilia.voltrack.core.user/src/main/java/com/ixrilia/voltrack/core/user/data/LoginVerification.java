/*
 * Checks a user name and password against the stored users. The user's ID and login name go into
 * the shared Session only when both checks pass.
 */
package com.ixrilia.voltrack.core.user.data;

import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.data.User;
import com.ixrilia.voltrack.core.utilities.Session;

public class LoginVerification {
	public enum LoginState { Success, BadUserName, InvalidPassword };

	public static LoginState verifyLoginInformation(String userName, String password) {
		User user = Users.createUserSet().getUser(userName);
		if (user == null) {
			return LoginState.BadUserName;
		}

		if (!user.getEncryptedPassword().equals(User.encryptPassword(password)) ) {
			return LoginState.InvalidPassword;
		}
		
		// Session is written only after both checks pass, so a failed attempt leaves any earlier
		// login in place.
		Session.getInstance().setUserID(user.getID());
		Session.getInstance().setLoginName(user.getLoginName());

		return LoginState.Success;
	}

}
