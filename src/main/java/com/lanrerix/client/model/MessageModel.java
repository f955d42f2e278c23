/*
 * Extends MessageItem with an int state, so a message can carry a local state next to its server
 * fields.
 */
package com.lanrerix.client.model;

import com.lanrerix.platform.request.message.data.MessageItem;

public class MessageModel extends MessageItem{
	public int state;
	public MessageModel() {}
	/**
	 * Copies the ten listed fields from the item; state starts at 0 and is not taken from the
	 * source.
	 */
	public MessageModel(MessageItem in) {
		this.id = in.id;
		this.content = in.content;
		this.date = in.date;
		this.icon = in.icon;
		this.img = in.img;
		this.instroduction = in.instroduction;
		this.title = in.title;
		this.type = in.type;
		this.url = in.url;
		this.version = in.version;
	}
}
