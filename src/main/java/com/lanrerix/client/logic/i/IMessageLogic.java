package com.lanrerix.client.logic.i;

import com.lanrerix.client.model.MessageModel;
import com.lanrerix.platform.base.logic.IBaseLogic;

import java.util.ArrayList;

/**
 * Message list access and network refresh.
 */
public interface IMessageLogic extends IBaseLogic {

	/**
	 * Returns locally held messages; call requestMessage to fetch new ones.
	 */
	public ArrayList<MessageModel> getMessage();

	public void requestMessage();
	
	/**
	 * 标记消息为已读
	 * @param id - 消息id
	 */
	public void markRead(int id);
	
	/**
	 * 获取未读的消息数量
	 */
	public int getUnreadCount();
	
	/**
	 * 阅读消息
	 * @param viewId
	 * @param type
	 */
	void readMessage(int viewId, int type);

}
