/*
 * Splits the messages returned by messageLogic into four lists by type code (6, 7, 12 and 13). It
 * shows the first title of each list and switches each category icon to its _new image when that
 * list holds a message with state 0. A request is sent on create and on every pull-to-refresh, and
 * each REQUEST_SUCCESS re-runs setupMsgList. Tapping a category marks that type read, hands its
 * list to MessageDetailActivity and clears the category flag before the icons are redrawn.
 */
package com.lanrerix.client.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType.MsgMessage;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshScrollView;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.model.MessageModel;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment implements View.OnClickListener {
    private TextView center;
    private ImageView img_system;
    private ImageView img_youhui;
    private ImageView img_huodong;
    private ImageView img_kefu;
    private TextView title_system;
    private TextView title_youhui;
    private TextView title_huodong;
    private TextView title_kefu;
    /**
     * Set to true in classifyMsg when any message of the category has state 0, and set back to
     * false only in onClick when that category is opened.
     */
    private boolean flag_system;
    private boolean flag_youhui;
    private boolean flag_huodong;
    private boolean flag_kefu;
    /**
     * Cleared and refilled by classifyMsg each time setupMsgList runs; order follows getMessage,
     * so element 0 supplies the shown title.
     */
    private ArrayList<MessageModel> systemList = new ArrayList<>();
    private ArrayList<MessageModel> youhuiList = new ArrayList<>();
    private ArrayList<MessageModel> huodongList = new ArrayList<>();
    private ArrayList<MessageModel> kefuList = new ArrayList<>();
    private IMessageLogic messageLogic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // messageLogic is assigned in initLogics, so that must have run before this line; the
        // answer arrives later through handleStateMessage.
        messageLogic.requestMessage();
    }

    PullToRefreshScrollView mPullRefreshScrollView;//下拉刷新

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        //下拉刷新
        mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // Only a pull down from the top starts a refresh.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull repeats the same request, and handleStateMessage stops the spinner on
                // either success or error.
                messageLogic.requestMessage();
            }
        });
        
        center = (TextView) view.findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        center.setText(getString(R.string.message));
        view.findViewById(R.id.layout_system).setOnClickListener(this);
        view.findViewById(R.id.layout_youhui).setOnClickListener(this);
        view.findViewById(R.id.layout_huodong).setOnClickListener(this);
        view.findViewById(R.id.layout_kefu).setOnClickListener(this);
        title_system = (TextView) view.findViewById(R.id.title_system);
        title_youhui = (TextView) view.findViewById(R.id.title_youhui);
        title_huodong = (TextView) view.findViewById(R.id.title_huodong);
        title_kefu = (TextView) view.findViewById(R.id.title_kefu);
        img_system = (ImageView) view.findViewById(R.id.img_system);
        img_youhui = (ImageView) view.findViewById(R.id.img_youhui);
        img_huodong = (ImageView) view.findViewById(R.id.img_huodong);
        img_kefu = (ImageView) view.findViewById(R.id.img_kefu);
        // Fills titles and icons from whatever messageLogic returns now; a later REQUEST_SUCCESS
        // runs the same method again with the new data.
        setupMsgList();
        return view;
    };

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case MsgMessage.REQUEST_SUCCESS:
            	// Both outcomes end the refresh animation, but only success rebuilds the lists,
            	// titles and icons.
            	mPullRefreshScrollView.onRefreshComplete();
                setupMsgList();
                break;
            case MsgMessage.REQUEST_ERROR:
            	mPullRefreshScrollView.onRefreshComplete();
                break;
            default:
                break;
        }
    }

    protected void initLogics() {
        super.initLogics();
        messageLogic = LogicFactory.getLogicByClass(IMessageLogic.class);
    };

    @Override
    public void onClick(View v) {
        // Each row opens its list with the same type code classifyMsg used to fill it, e.g.
        // tapping layout_youhui passes youhuiList and 7. The flag is cleared only after showList,
        // so setNewState below then shows the plain icon.
        switch (v.getId()) {
            case R.id.layout_system:
                showList(systemList, 6);
                flag_system = false;
                break;
            case R.id.layout_youhui:
                showList(youhuiList, 7);
                flag_youhui = false;
                break;
            case R.id.layout_huodong:
                showList(huodongList, 12);
                flag_huodong = false;
                break;
            case R.id.layout_kefu:
                showList(kefuList, 13);
                flag_kefu = false;
                break;
            default:
                break;
        }
        setNewState();
    }

    private void setupMsgList() {
        // Order matters: setTitle and setNewState read the lists and flags that classifyMsg has
        // just rebuilt.
        classifyMsg(messageLogic.getMessage());
        setTitle();
        setNewState();
    }

    /**
     * 根据是否有未读消息切换各类消息的图标
     */
    private void setNewState() {
        img_system.setImageResource(flag_system ? R.drawable.msg_system_new
                : R.drawable.msg_system);
        img_youhui.setImageResource(flag_youhui ? R.drawable.msg_youhui_new
                : R.drawable.msg_youhui);
        img_huodong.setImageResource(flag_huodong ? R.drawable.msg_huodong_new
                : R.drawable.msg_huodong);
        img_kefu.setImageResource(flag_kefu ? R.drawable.msg_kefu_new
                : R.drawable.msg_kefu);
    }

    /**
     * A title is set only for a non-empty list, so an empty category keeps whatever text its label
     * already had.
     */
    private void setTitle() {
        if (!systemList.isEmpty()) {
            title_system.setText(systemList.get(0).title);
        }
        if (!youhuiList.isEmpty()) {
            title_youhui.setText(youhuiList.get(0).title);
        }
        if (!huodongList.isEmpty()) {
            title_huodong.setText(huodongList.get(0).title);
        }
        if (!kefuList.isEmpty()) {
            title_kefu.setText(kefuList.get(0).title);
        }
    }

    /**
     * Messages with any other type code are dropped. The flags are only raised here, never
     * lowered, so a category that is already flagged stays flagged until its row is tapped, even
     * if the new data has no state-0 entry for it.
     */
    private void classifyMsg(ArrayList<MessageModel> msgList) {
        systemList.clear();
        youhuiList.clear();
        huodongList.clear();
        kefuList.clear();
        for (MessageModel model : msgList) {
            if (model.type == 6) {
                systemList.add(model);
                if (model.state == 0) {
                    flag_system = true;
                }
            } else if (model.type == 7) {
                youhuiList.add(model);
                if (model.state == 0) {
                    flag_youhui = true;
                }
            } else if (model.type == 12) {
                huodongList.add(model);
                if (model.state == 0) {
                    flag_huodong = true;
                }
            } else if (model.type == 13) {
                kefuList.add(model);
                if (model.state == 0) {
                    flag_kefu = true;
                }
            }
        }
    }

    private void showList(ArrayList<MessageModel> list, int type) {
        // The type is marked read before the screen opens. The list travels through PassValueUtil
        // under the key msg_detail_list, while only the type code goes in the message_type extra.
        messageLogic.markRead(type);
        PassValueUtil.putValue("msg_detail_list", list);
        Intent i = new Intent();
        i.putExtra("message_type", type);
        i.setClass(getActivity(), MessageDetailActivity.class);
        startActivity(i);
    }
}
