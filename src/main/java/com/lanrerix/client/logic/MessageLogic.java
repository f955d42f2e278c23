/*
 * Keeps a local message store through MessageDao and fills it from the server. requestMessage
 * fetches messages, converts each MessageItem to a MessageModel, deletes the records listed in
 * ClientConfig.DELETEID, inserts the new models and then posts REQUEST_SUCCESS. getMessage,
 * getUnreadCount and markRead work only on the local store, while readMessage sends a
 * RequestReadMessage and reports its outcome.
 */
package com.lanrerix.client.logic;

import android.content.Context;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.LogicMessageType.MsgMessage;
import com.lanrerix.client.logic.db.MessageDao;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.model.MessageModel;
import com.lanrerix.platform.base.ExecutorFactory;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.net.base.TaskType.ResponseEvent;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.message.ReadMessage;
import com.lanrerix.platform.request.message.RequestMessage;
import com.lanrerix.platform.request.message.RequestReadMessage;
import com.lanrerix.platform.request.message.data.MessageItem;
import com.lanrerix.platform.request.message.data.MessageResult;

import java.util.ArrayList;

public class MessageLogic extends BaseLogic implements IMessageLogic {

	public MessageLogic(Context context) {
		super(context);
	}
	
	

	@Override
	public void requestMessage() {
		RequestMessage req = new RequestMessage(new IReturnCallback<MessageResult>() {
			@Override
			public void onReturn(ResponseEvent event, MessageResult result) {
				// Both a failure event and a null list end silently with no message, so listeners
				// are notified only of a successful sync.
				if (event == ResponseEvent.SUCCESS && result.list != null) {
					ArrayList<MessageModel> modelList = new ArrayList<MessageModel>();
					for (MessageItem item : result.list) {
						MessageModel model = new MessageModel(item);
						modelList.add(model);
					}
					// DELETEID holds comma-separated ids: "3,7" splits to {"3","7"}, and those
					// records are deleted before the insert. A null or empty value skips the
					// delete.
					if(ClientConfig.DELETEID!=null&&ClientConfig.DELETEID.length()>0){
						String[] delId = ClientConfig.DELETEID.split(",");
						MessageDao.getInstance(mcontext).delRecode(delId);
					}
					MessageDao.getInstance(mcontext).insertNew(modelList);
					sendEmptyMesage(MsgMessage.REQUEST_SUCCESS);
				}
			}
		});
		req.exec();
	}

	@Override
	public ArrayList<MessageModel> getMessage() {
		return MessageDao.getInstance(mcontext).getMessage();
	}

	@Override
	public void markRead(final int id) {
		// The update runs on an executor thread, so markRead returns before the row changes; a
		// getUnreadCount call right after it may still count that message.
		ExecutorFactory.executeThread(new Runnable(){
			@Override
			public void run() {
				MessageDao.getInstance(mcontext).updateRead(id);
			}
		});
	}

	@Override
	public int getUnreadCount() {
		return MessageDao.getInstance(mcontext).getUnreadCount();
	}

	@Override
	public void readMessage(int viewId, int type) {
		RequestReadMessage message = new RequestReadMessage(
				new IReturnCallback<ReadMessage>() {

					@Override
					public void onReturn(ResponseEvent event, ReadMessage result) {
						if (event == ResponseEvent.SUCCESS) {
							// A SUCCESS reply with a non-zero code still counts as failure and
							// sends READMESSAGE_ERROR with the result attached. An ERROR event
							// sends the same type with no object, so handlers must cope with both
							// forms.
							if (result.code == 0) {
								sendMessage(MsgMessage.READMESSAGE_SUCCESS, result);
							} else {
								sendMessage(MsgMessage.READMESSAGE_ERROR, result);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(MsgMessage.READMESSAGE_ERROR);
						}

					}
				});
		message.type = type;
		message.viewId = viewId;
		message.exec();
	}
}
