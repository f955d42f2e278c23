/*
 * Renders product comments, one SubCommentResult per comment_grid row. Avatar, phone, date and
 * text are always shown; the option name, seller reply and up to three photos are shown only when
 * present. Rows are recycled through a ViewHolder kept in each view's tag, so every optional view
 * is reset to hidden and shown again per comment. Images load through ImageLoaderManager, with the
 * u360 drawable passed as both of its extra drawable arguments.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.comment.data.SubCommentResult;
import com.lanrerix.shop5_sm8834.R;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {
	
	/**
	 * Public, so outside code can reach the backing list; getCount and getView read it afresh on
	 * every call.
	 */
	public ArrayList<SubCommentResult> list;
	private Context context;


	public CommentListAdapter(Context context,ArrayList<SubCommentResult> list){
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list is read without a null check; getView is reached only for positions below
		// getCount.
		SubCommentResult model = list.get(position);
		ViewHolder holder;
		// A new row is inflated only when the list view hands over no recycled one; findViewById
		// then runs once and the holder is stored in the tag.
		if(null == convertView){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.comment_grid, null);
			holder.iv_user_pic = (ImageView) convertView.findViewById(R.id.iv_user_pic);
			holder.tv_user_phone = (TextView) convertView.findViewById(R.id.tv_user_phone);
			holder.tv_comment_date = (TextView) convertView.findViewById(R.id.tv_comment_date);
			holder.tv_comment_user = (TextView) convertView.findViewById(R.id.tv_comment_user);
			holder.tv_goods_spe = (TextView) convertView.findViewById(R.id.tv_goods_spe);
			holder.ll_photos = (LinearLayout) convertView.findViewById(R.id.ll_photos);
			holder.iv_photo1 = (ImageView) convertView.findViewById(R.id.iv_photo1);
			holder.iv_photo2 = (ImageView) convertView.findViewById(R.id.iv_photo2);
			holder.iv_photo3 = (ImageView) convertView.findViewById(R.id.iv_photo3);
			holder.ll_comment_seller = (LinearLayout) convertView.findViewById(R.id.ll_comment_seller);
			holder.tv_comment_seller = (TextView) convertView.findViewById(R.id.tv_comment_seller);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The avatar is loaded on every bind, so a recycled row's image view is pointed at the
		// current comment's headimage.
		ImageLoaderManager.getIntance().display(context, model.headimage, holder.iv_user_pic,R.drawable.u360, R.drawable.u360);
		holder.tv_user_phone.setText(model.mobile);
		holder.tv_comment_date.setText(model.add_time);
		holder.tv_comment_user.setText(model.content);
		// Option name, seller reply and photo views are hidden first and shown again only when
		// this comment has them, so a recycled row does not keep the previous comment's views.
		holder.tv_goods_spe.setVisibility(View.GONE);
		holder.ll_comment_seller.setVisibility(View.GONE);
		holder.ll_photos.setVisibility(View.GONE);
		holder.iv_photo1.setVisibility(View.GONE);
		holder.iv_photo2.setVisibility(View.GONE);
		holder.iv_photo3.setVisibility(View.GONE);
		// Both null and the empty string count as absent, which leaves the view hidden from the
		// reset above.
		if(model.optionname!=null&&!(model.optionname.equals(""))){
			holder.tv_goods_spe.setVisibility(View.VISIBLE);
			holder.tv_goods_spe.setText(model.optionname);
		}
		if(model.reply_content!=null&&!(model.reply_content.equals(""))){
			holder.ll_comment_seller.setVisibility(View.VISIBLE);
			holder.tv_comment_seller.setText(model.reply_content);
		}
		// Only sizes one to three are matched; each shows that many photo views in order and loads
		// pictureList entries 0 through size minus one into them. Example: two pictures make
		// ll_photos, iv_photo1 and iv_photo2 visible, while iv_photo3 stays hidden from the reset.
		if(model.pictureList.size()>0){
			holder.ll_photos.setVisibility(View.VISIBLE);	
			if(model.pictureList.size()==1){
				holder.iv_photo1.setVisibility(View.VISIBLE);
				ImageLoaderManager.getIntance().display(context, model.pictureList.get(0), holder.iv_photo1,R.drawable.u360, R.drawable.u360);
			}else if(model.pictureList.size()==2){
				holder.iv_photo1.setVisibility(View.VISIBLE);
				holder.iv_photo2.setVisibility(View.VISIBLE);
				ImageLoaderManager.getIntance().display(context, model.pictureList.get(0), holder.iv_photo1,R.drawable.u360, R.drawable.u360);				
				ImageLoaderManager.getIntance().display(context, model.pictureList.get(1), holder.iv_photo2,R.drawable.u360, R.drawable.u360);
			}else if(model.pictureList.size()==3){
				holder.iv_photo1.setVisibility(View.VISIBLE);
				holder.iv_photo2.setVisibility(View.VISIBLE);
				holder.iv_photo3.setVisibility(View.VISIBLE);
				ImageLoaderManager.getIntance().display(context, model.pictureList.get(0), holder.iv_photo1,R.drawable.u360, R.drawable.u360);
				ImageLoaderManager.getIntance().display(context, model.pictureList.get(1), holder.iv_photo2,R.drawable.u360, R.drawable.u360);				
				ImageLoaderManager.getIntance().display(context, model.pictureList.get(2), holder.iv_photo3,R.drawable.u360, R.drawable.u360);
			}
		}
		return convertView;
	}

	/**
	 * Caches the eleven child views looked up once when a row is inflated.
	 */
	private class ViewHolder{
		public ImageView iv_user_pic;
		public TextView tv_user_phone;
		public TextView tv_comment_date;
		public TextView tv_comment_user;
		public TextView tv_goods_spe;
		public LinearLayout ll_photos;
		public ImageView iv_photo1;
		public ImageView iv_photo2;
		public ImageView iv_photo3;
		public LinearLayout ll_comment_seller;
		public TextView tv_comment_seller;
	}
}
