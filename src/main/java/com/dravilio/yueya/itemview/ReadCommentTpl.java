/*
 * Shows one comment with its avatar, nick name, time, text and a grid of attached photos. setBean
 * fills selectedPhotos with thumbnail URLs and previewPhotos with full-size URLs in the same
 * order, then resizes the grid and refreshes Myadapter. Myadapter reads those two shared lists
 * directly. Tapping a thumbnail opens PhotoPagerActivity over previewPhotos at the same position.
 * initView must run before setBean because it creates the adapter and sets up the five-column
 * grid.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.ActivityCommentBean;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;

public class ReadCommentTpl extends BaseTpl {

	private CircleImageView head_civ;
	private TextView name_tv;
	private TextView time_tv;
	private TextView content_tv;
	private RecyclerView recycler_rv;
	private String commentId;
	private Myadapter myadapter;
	/**
	 * Thumbnail URLs bound in the grid. Index i here matches index i of previewPhotos.
	 */
	ArrayList<String> selectedPhotos = new ArrayList<>();
	ArrayList<String> previewPhotos = new ArrayList<>();

	public ReadCommentTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReadCommentTpl(Context context) {
		super(context);
	}
	

	@Override
	protected void initView() {
		head_civ = (CircleImageView)findView(R.id.head_civ);
		name_tv = (TextView)findView(R.id.name_tv);
		time_tv = (TextView)findView(R.id.time_tv);
		content_tv = (TextView)findView(R.id.content_tv);
		recycler_rv = (RecyclerView)findView(R.id.recycler_rv);
		myadapter = new Myadapter();
		// Five columns here. resizePhotoView divides by the same 5 to count rows, so the two
		// values must change together.
		recycler_rv.setLayoutManager(new GridLayoutManager(_activity, 5));
		recycler_rv.setAdapter(myadapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_read_comment;
	}

	@Override
	public void setBean(NetResult bean, int position) {
		if(bean instanceof ActivityCommentBean.Content){
			ActivityCommentBean.Content item = (ActivityCommentBean.Content) bean;
			// An empty or null avatar name falls back to the bundled head1 drawable.
			if(TextUtils.isEmpty(item.getHead_thumb_pic_name())){
				ac.setImage(head_civ,R.drawable.head1);
			}else{
				ac.setImage(head_civ,item.getHead_thumb_pic_name());
			}
			name_tv.setText(item.getNick_name());
			time_tv.setText(item.getTime());
			content_tv.setText(item.getContent());
			commentId = item.getComment_id();
			// Both lists are cleared before refilling so that photos of a previously bound comment
			// do not remain.
			selectedPhotos.clear();
			previewPhotos.clear();
			for (ActivityCommentBean.Pics pic : item.getPics()) {
				String p = ac.getFileUrl(pic.getPicThumbName());
				selectedPhotos.add(p);
				String photo = ac.getFileUrl(pic.getPic_name());
				previewPhotos.add(photo);
			} 
			// The height is recomputed before the adapter refresh so the grid fits the new photo
			// count.
			resizePhotoView();
			myadapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sizes the grid to show every row without scrolling. Cell height is the screen width, less
	 * twice the left padding, divided by 5, and the row count is the photo count divided by 5,
	 * rounded up. Example: a 1080px screen, 10px padding and 7 photos give (1080 - 20) / 5 = 212
	 * per row, and 7 / 5 = 1 plus 1 for the remainder = 2 rows, so the height is 424 plus twice
	 * the top padding. Expects recycler_rv to sit in a LinearLayout, since its params are cast to
	 * LinearLayout.LayoutParams.
	 */
	public void resizePhotoView() {
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) recycler_rv
				.getLayoutParams();
		int itemHeight = (ScreenUtils.GetScreenWidthPx(_activity) - recycler_rv.getPaddingLeft() * 2) / 5;
		int rowCount = selectedPhotos.size() / 5;
		if (selectedPhotos.size() % 5 > 0) {
			rowCount++;
		}
		p.height = itemHeight * rowCount + recycler_rv.getPaddingTop() * 2;
		// With no photos the grid is GONE, so it takes no space at all.
		if (selectedPhotos.size() > 0) {
			recycler_rv.setVisibility(View.VISIBLE);
		} else {
			recycler_rv.setVisibility(View.GONE);
		}
	}

	public class Myadapter extends RecyclerView.Adapter<Myadapter.PhotoViewHolder> {

		private LayoutInflater inflater;

		public Myadapter() {

		}

		public Myadapter(Context mContext, ArrayList<String> selectedPhotos) {
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public Myadapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new PhotoViewHolder(LayoutInflater.from(_activity)
				.inflate(R.layout.item_view, parent, false));
		}

		@Override
		public void onBindViewHolder(Myadapter.PhotoViewHolder holder, final int position) {
		String path = selectedPhotos.get(position);
	
		Uri uri;
		// Strings starting with http are treated as remote URLs, and anything else as a local file
		// path.
		if (path.startsWith("http")) {
			uri = Uri.parse(path);
		} else {
			uri = Uri.fromFile(new File(path));
		}
		// Glide first shows a 10%-size thumbnail. It shows the placeholder while loading and the
		// broken-image drawable if the load fails.
		Glide
		.with(_activity)
		.load(uri)
		.centerCrop()
		.thumbnail(0.1f)
		.placeholder(R.drawable.ic_photo_black_48dp)
		.error(R.drawable.ic_broken_image_black_48dp)
		.into(holder.ivPhoto);
		holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(_activity, PhotoPagerActivity.class);
					intent.putExtra("current_item", position);
					intent.putExtra("photos", selectedPhotos);
					// The pager gets previewPhotos, the full-size images, and opens at the tapped
					// position.
					PhotoPagerActivity.gotoActivity(_activity, previewPhotos, position);
				}
		});
		}

		@Override
		public int getItemCount() {
			// The count follows selectedPhotos, so it stays zero until setBean adds photos.
			return selectedPhotos.size();
		}

		public class PhotoViewHolder extends RecyclerView.ViewHolder {
			private ImageView ivPhoto;
		
			public PhotoViewHolder(View itemView) {
				super(itemView);
				ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
			}	
		}
	}

}
