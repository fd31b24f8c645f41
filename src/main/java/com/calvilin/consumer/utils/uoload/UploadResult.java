/*
 * Serializable holder for an upload reply: state, server, url, msg and status are public fields
 * with plain getters and setters, and toString prints all five.
 */
package com.calvilin.consumer.utils.uoload;

import java.io.Serializable;

public class UploadResult implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible field changes.
	 */
	private static final long serialVersionUID = -5925835902468984012L;
	public int state;
	public String server;
	public String url;
	public String msg;
	public int status;

	public UploadResult() {
		super();
	}

	public String getMsg() {
		return msg;
	}

	public String getServer() {
		return server;
	}

	public int getState() {
		return state;
	}

	public int getStatus() {
		return status;
	}

	public String getUrl() {
		return url;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "UploadResult [state=" + state + ", server=" + server + ", url="
				+ url + ", msg=" + msg + ", status=" + status + "]";
	}
}
