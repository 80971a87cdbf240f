/*
 * Login response holding a token and the account's LoginInfo under data, both private with getters
 * and setters.
 */
package com.evtemex.fwz.bean;

/**
 * 登陆最终实体类
 */
public class LoginOne extends BaseBean {
	private String token;
	private LoginInfo data;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public LoginInfo getData() {
		return data;
	}

	public void setData(LoginInfo data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Embeds LoginInfo's own toString, which lists every account field.
		return "LoginOne [token=" + token + ", data=" + data + "]";
	}

}
