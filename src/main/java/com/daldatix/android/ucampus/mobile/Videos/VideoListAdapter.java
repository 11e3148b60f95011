/*
 * Feeds an expandable list of subject groups, each with its lecture rows, from a list of
 * VideoListItem held by reference. Group rows show the subject, optionally highlighted, and a
 * button that opens a popup whose bulk actions go to the registered OnClickChildItemListener.
 * Child rows pick their visible buttons from the video's state code and report taps with positions
 * carried in ItemInfo view tags. Rows are recycled through view holders, so each bind resets every
 * widget it manages. The last row bound in the downloading state is remembered in fields, so
 * setProgressMax and setProgressValue can update its bar later without a rebind.
 */
package com.daldatix.android.ucampus.mobile.Videos;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.daldatix.android.ucampus.mobile.R;

import java.util.ArrayList;

public class VideoListAdapter extends BaseExpandableListAdapter  {
	private static final String TAG = "VideoListAdapter";
	
	/**
	 * Position record attached as a view tag when a row is bound, so click handlers read the
	 * indexes of the row as last bound. Group rows store childIndex 0, and selected is always set
	 * to true here.
	 */
	public class ItemInfo {
		int groupIndex = -1;
		int childIndex = -1;
		boolean selected = true;
	}
	
    private Context mContext = null;
    /**
     * Stored by reference from the constructor, so clearData empties the caller's own list object,
     * and setChangedItemData swaps in another one.
     */
    private ArrayList<VideoListItem> mItems = null;
    /**
     * Must be set through setOnClickChildItemListener before any row or popup item is tapped,
     * since every handler calls it without a null check.
     */
    private OnClickChildItemListener mListener = null;
    /**
     * Point at the progress widgets of the most recently bound row in state P; until such a row is
     * bound they stay null and the progress setters do nothing.
     */
    private ProgressBar mProgressBar = null;
    private TextView mPercentText = null;
    private ImageButton mVertidot = null;
    /**
     * Only the exact value "Y" shows the group popup button; any other value hides it.
     */
    private String mTabFlag = "Y";
    /**
     * Reassigned on every bind, so these only mean something inside the getGroupView and
     * getChildView call that set them.
     */
    private GroupViewHolder gholder;
    private ChildViewHolder cholder;
    /**
     * Drawable of the downloading icon from the last P row bound; any P row's click handler stops
     * this one shared animation.
     */
    private AnimationDrawable anim;
    
    // 다운로드 강의 번호 및 색상표시 전용변수선언
    private int mDownGroupIndex = -1;
    /**
     * Only the group whose position equals mDownGroupIndex gets the highlight colour, and only
     * while this flag is true; the initial -1 matches no group.
     */
    private boolean mDownTextColorOn = false;
    
    public VideoListAdapter(Context context, ArrayList<VideoListItem> items) {
        mContext = context;
        mItems = items;
    }
    
    /**
     * Caches a group row's lookups in the row's tag so recycled views skip findViewById.
     */
    static class GroupViewHolder {
    	LinearLayout lineLayer;
    	TextView     title;
    }
    
    /**
     * Each state branch in getChildView sets the visibility of every button and progress widget
     * here, so a recycled row does not keep another state's controls.
     */
    static class ChildViewHolder {
    	TextView       title;
    	ImageButton    downloadButton;     // 다운로드 전   : 다운로드
        ImageButton    standbyButton;      // 다운시 대기중
        ImageButton    constButton;        // 제작중 그림   
        RelativeLayout progressView;  
        ProgressBar    progressBar;       
        TextView       progressPercent;
        ImageButton    trashButton;        // 녹화      :삭제
        ImageButton    ingButton;          // 다운중
    }
    
    private TextView mGroupText = null;
    
    // 팝업 메뉴 버튼
    private void showPopupMenu(View v) {
        // v is a group's popup button; its ItemInfo tag is read only when a menu item is picked,
        // so the group index is whatever the button's latest bind stored.
        PopupMenu popupMenu = new PopupMenu(mContext,v);

        popupMenu.getMenuInflater().inflate(R.menu.menu_list_parent, popupMenu.getMenu() );
        // 리스너를 등록합니다.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
            	
            	ItemInfo info = (ItemInfo) v.getTag();
                int id = item.getItemId();
                // Each of the three menu ids passes the group index to its bulk callback and
                // consumes the click; any other id returns false, leaving it unhandled.
                switch(id){
                case R.id.dwnAll:
                	mListener.onClickChildItemDownloadAllButton(info.groupIndex);
                	return true;
                case R.id.dwnCancelAll:
                	mListener.onClickChildItemDownCancelAllButton(info.groupIndex);
                	return true;
                case R.id.delAll:
                	mListener.onClickChildItemDeleteAllButton(info.groupIndex);
                	return true;
                }
                return false;
            }
        });

        popupMenu.show();
    }
    
    /**
     * Picks the unit from max alone, in decimal steps: max of 1,000,000 or more gives megabytes,
     * 1,000 or more kilobytes, otherwise raw counts. For example 1,200,000 of 2,500,000 yields
     * "1.2/2.5MB" and 300 of 800 yields "300/800". String.format uses the default locale's decimal
     * separator.
     */
    private String getBytesDownloaded(int progress, long max) {
    	String amount = "";
    	if(max >= 1000000) {
    		amount = String.format("%.1f",(float)progress/1000000) + "/" + String.format("%.1f",(float)max/1000000) + "MB";
    	} else if(max >= 1000) {
    		amount = String.format("%.1f",(float)progress/1000) + "/" + String.format("%.1f",(float)max/1000) + "Kb";
    	} else {
    		amount = progress + "/" + max;
    	}
    	
    	return amount;
    }
    
    /**
     * Empties the held list in place; nothing here asks the list view to redraw.
     */
    public void clearData() {
    	mItems.clear();
    }
    
    /**
     * Returns the live child list, or null when the index is past the end or the group has no
     * children; a negative index still throws.
     */
    public ArrayList<VideoListItem.ChildItem> getGroupData(int groupIndex) {
    	if (groupIndex >= mItems.size()) {
			return null;
		}
    	
    	if (mItems.get(groupIndex).mChildItem.size() == 0) {
    		return null;
    	}
    	
    	return mItems.get(groupIndex).mChildItem;
    }
    
    public ArrayList<VideoListItem> getData() {
    	return mItems;
    }

	// 다운로드 강의 번호 및 색상표시 설정
	public void setGroupTextColor(int downGroupIndex, boolean downTextColorOn) {
		// Takes effect at the next getGroupView call; nothing here asks the list to redraw.
		mDownGroupIndex = downGroupIndex;
		mDownTextColorOn = downTextColorOn;
	}
    
    @Override
    public int getGroupCount() {
    	return mItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getChild, this has no bounds check, so groupPosition must be in range.
        return mItems.get(groupPosition).mChildItem.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
    	// Only an empty list yields null; a non-empty list with an out-of-range position throws.
    	if(mItems.size() == 0) return null;
        return mItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
    	// Returns null instead of throwing for a position past the end or an empty group, and
    	// getChildView then skips binding.
    	if (groupPosition >= mItems.size()) {
			return null;
		}
    	
    	if (mItems.get(groupPosition).mChildItem.size() == 0) {
    		return null;
    	}
    	
    	if (childPosition >= mItems.get(groupPosition).mChildItem.size()) {
			return null;
		}
        return mItems.get(groupPosition).mChildItem.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Puts the group in the upper 16 bits and adds the child: group 2, child 5 gives 131072 +
        // 5 = 131077. Ids stay distinct only while childPosition is below 65536.
        return (groupPosition << 16) + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions and change whenever the list changes, which this false
        // return reports.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    	
        // Inflates and builds a holder only when no recycled view is offered; otherwise the holder
        // comes from the tag set below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_video_list_item_parent, null);
            gholder = new GroupViewHolder();
            gholder.lineLayer  = (LinearLayout) convertView.findViewById(R.id.parent_line_layer);
            gholder.title = (TextView) convertView.findViewById(R.id.parent_title);
            convertView.setTag(gholder);
        } else {
        	gholder = (GroupViewHolder)convertView.getTag();
        }
        
        // get data
        final VideoListItem vItem = (VideoListItem)getGroup(groupPosition);
        // When getGroup returns null, the recycled view is returned without rebinding.
        if (vItem != null) {
        	// A fresh ItemInfo per bind, so a recycled button's tag always names the group it now
        	// shows.
        	ItemInfo info = new ItemInfo();
        	info.groupIndex = groupPosition;
        	info.childIndex = 0;
        	info.selected = true;
        	
        	String vSubject = vItem.mSubject;
        	
        	gholder.lineLayer.setVisibility(View.VISIBLE);
            
            // Looked up on every bind rather than cached in the holder; its tag carries the group
            // position into showPopupMenu.
            mVertidot = (ImageButton) convertView.findViewById(R.id.vertidot);  // 팝업 전체 다운로드버튼
            mVertidot.setFocusable(false);
            mVertidot.setTag(info);
            
            if (mTabFlag.equals("Y")) mVertidot.setVisibility(View.VISIBLE);
            else mVertidot.setVisibility(View.GONE);
        	
        	gholder.title.setText(vSubject);
        	
        	//다운로드 강의 번호 및 색상표시
        	if( (mDownTextColorOn == true) && (mDownGroupIndex == groupPosition) ) {
        		gholder.title.setTextColor(Color.parseColor("#2EB0D1"));
        	}else {
        		gholder.title.setTextColor(Color.parseColor("#333333"));
        	}
        	
        	//과목별 전체다운로드버튼클릭   
        	mVertidot.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// 팝업 메소드 호출.
					showPopupMenu(v);
				}
        	});
        	
        }
		
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Same holder pattern as getGroupView, covering every child row widget.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_video_list_item_child, null);
            cholder = new ChildViewHolder();
            cholder.title   = (TextView)    convertView.findViewById(R.id.child_title);
            cholder.downloadButton  = (ImageButton)         convertView.findViewById(R.id.child_download_btn);
            cholder.standbyButton   = (ImageButton)         convertView.findViewById(R.id.child_standby_btn);
            cholder.constButton     = (ImageButton)         convertView.findViewById(R.id.child_const_btn);
            cholder.progressView    = (RelativeLayout)      convertView.findViewById(R.id.child_progress_view);
            cholder.progressBar     = (ProgressBar)         convertView.findViewById(R.id.child_progress_bar);
            cholder.progressPercent = (TextView)            convertView.findViewById(R.id.child_progress_percent);
            cholder.trashButton     = (ImageButton)         convertView.findViewById(R.id.child_trash_btn);
            cholder.ingButton       = (ImageButton)          convertView.findViewById(R.id.child_ing_btn);

            convertView.setTag(cholder);
        } else {
        	cholder = (ChildViewHolder)convertView.getTag();
        }
        
        // get data
        final VideoListItem.ChildItem childItem = (VideoListItem.ChildItem)getChild(groupPosition, childPosition);
        // A null child, from an out-of-range position or empty group, leaves the recycled row as
        // it was.
        if (childItem != null) {
        	ItemInfo info = new ItemInfo();
        	info.groupIndex = groupPosition;
        	info.childIndex = childPosition;
        	info.selected = true;
        	
        	// The state code is compared case-insensitively: C gives a clickable title and delete
        	// button, N a download button, S a standby button, P the animated icon with progress,
        	// and M the in-production icon. Any other value sets only the title text and tag and
        	// leaves the rest as the recycled row had it.
        	String whereState = childItem.mVideo.getWhereState();
        	
        	cholder.title.setText(childItem.mTitle);
            // This tag is what the title's click handler reads in state C.
            cholder.title.setTag(info);
            
            if("C".equalsIgnoreCase(whereState)) {//녹화
            	// Only state C enables the title and gives it a listener; the other states disable
            	// it, so a recycled title's old listener does not fire.
            	cholder.title.setEnabled(true);
            	cholder.title.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ItemInfo info = (ItemInfo) v.getTag();
						mListener.onClickChildItemList(info.groupIndex, info.childIndex);
					}
            	});

            	cholder.trashButton.setVisibility(View.VISIBLE);      // 삭제버튼
            	cholder.downloadButton.setVisibility(View.GONE);
            	cholder.standbyButton.setVisibility(View.GONE);
            	cholder.constButton.setVisibility(View.GONE);         // 제작중
            	cholder.ingButton.setVisibility(View.GONE);           // 다운중
            	cholder.progressView.setVisibility(View.GONE);
            	cholder.progressBar.setVisibility(View.GONE);
            	cholder.progressPercent.setVisibility(View.GONE);
            	
            	cholder.trashButton.setTag(info);
            	cholder.trashButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ItemInfo info = (ItemInfo) v.getTag();
						mListener.onClickChildItemTrashButton(info.groupIndex, info.childIndex);
					}
            	});
            } else if("N".equalsIgnoreCase(whereState)) { // 다운로드 전
            	// setClickable(false) is undone when state C later calls setOnClickListener, since
            	// that call makes a view clickable again.
            	cholder.title.setEnabled(false);
            	cholder.title.setClickable(false);
            	cholder.trashButton.setVisibility(View.GONE);
            	cholder.downloadButton.setVisibility(View.VISIBLE);  // 다운로드버튼
            	cholder.standbyButton.setVisibility(View.GONE);
            	cholder.constButton.setVisibility(View.GONE);
            	cholder.ingButton.setVisibility(View.GONE);
            	cholder.progressView.setVisibility(View.GONE);
            	cholder.progressBar.setVisibility(View.GONE);
            	cholder.progressPercent.setVisibility(View.GONE);
            	cholder.downloadButton.setTag(info);
            	cholder.downloadButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ItemInfo info = (ItemInfo) v.getTag();
						mListener.onClickChildItemDownloadButton(info.groupIndex, info.childIndex);
					}
            	});
            } else if("S".equalsIgnoreCase(whereState)) {
            	cholder.title.setEnabled(false);
            	cholder.title.setClickable(false);
            	cholder.trashButton.setVisibility(View.GONE);
            	cholder.downloadButton.setVisibility(View.GONE);
            	cholder.standbyButton.setVisibility(View.VISIBLE);    // 대기중
            	cholder.constButton.setVisibility(View.GONE);         // 제작중
            	cholder.ingButton.setVisibility(View.GONE);           // 다운중
            	cholder.progressView.setVisibility(View.GONE);      
            	cholder.progressBar.setVisibility(View.GONE);
            	cholder.progressPercent.setVisibility(View.GONE);
            	cholder.standbyButton.setTag(info);
            	cholder.standbyButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ItemInfo info = (ItemInfo) v.getTag();
						mListener.onClickChildItemStandbyButton(info.groupIndex, info.childIndex);
					}
            	});
            } else if("P".equalsIgnoreCase(whereState)) {
            	cholder.title.setEnabled(false);
            	cholder.title.setClickable(false);
            	cholder.trashButton.setVisibility(View.GONE);
            	cholder.downloadButton.setVisibility(View.GONE);
            	cholder.standbyButton.setVisibility(View.GONE);
            	cholder.constButton.setVisibility(View.GONE);         // 제작중
            	// The animated icon is set and started on each bind in this state.
            	cholder.ingButton.setImageResource(R.drawable.anim_down_ing);
            	anim = ((AnimationDrawable) cholder.ingButton.getDrawable());
            	anim.start();
            	cholder.ingButton.setVisibility(View.VISIBLE);           // 다운중
            	cholder.progressView.setVisibility(View.VISIBLE);     // progress
            	cholder.progressBar.setVisibility(View.VISIBLE);
            	cholder.progressPercent.setVisibility(View.VISIBLE);
            	
            	// These are the same widgets as cholder.progressBar and progressPercent; binding
            	// another P row later moves the target of setProgressMax and setProgressValue to
            	// that row.
            	mProgressBar    = (ProgressBar)  convertView.findViewById(R.id.child_progress_bar);
            	mPercentText    = (TextView)     convertView.findViewById(R.id.child_progress_percent);
            	
            	cholder.ingButton.setTag(info);
            	cholder.ingButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Stops the shared anim field, the drawable of the last P row bound,
						// before reporting the tap with this button's own position tag.
						if(anim.isRunning()) {
							anim.stop();
						}
						ItemInfo info = (ItemInfo) v.getTag();
						mListener.onClickChildItemProgressButton(info.groupIndex, info.childIndex);
					}
            	});
            } else if("M".equalsIgnoreCase(whereState)) {
            	// The downloading icon is hidden here, so a recycled "P" row does not keep showing
            	// it in this state.
            	cholder.title.setEnabled(false);
            	cholder.title.setClickable(false);
            	cholder.trashButton.setVisibility(View.GONE);
            	cholder.downloadButton.setVisibility(View.GONE);
            	cholder.standbyButton.setVisibility(View.GONE);
            	cholder.constButton.setVisibility(View.VISIBLE);         // 제작중
            	cholder.ingButton.setVisibility(View.GONE);           // 다운중
            	cholder.progressView.setVisibility(View.GONE);     // progress
            	cholder.progressBar.setVisibility(View.GONE);
            	cholder.progressPercent.setVisibility(View.GONE);
            	// No tag is set here because the toast needs no position.
            	cholder.constButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Toast.makeText(mContext, "제작중인 강의입니다. ", Toast.LENGTH_SHORT).show();;
					}
            	});
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list's own child click events are delivered alongside
        // the button callbacks.
        return true;
    }
    
    /**
     * Group-only callbacks come from the popup menu; the others come from a child row's title or
     * buttons, with positions read from ItemInfo tags.
     */
    public interface OnClickChildItemListener {
        public void onClickChildItemDownloadAllButton(int groupIdx);
        public void onClickChildItemDownCancelAllButton(int groupIdx);
        public void onClickChildItemDeleteAllButton(int groupIdx);
        public void onClickChildItemList(int groupIdx, int childIdx);
        public void onClickChildItemDownloadButton(int groupIdx, int childIdx);
        public void onClickChildItemStandbyButton(int groupIdx, int childIdx);
        public void onClickChildItemProgressButton(int groupIdx, int childIdx);
        public void onClickChildItemTrashButton(int groupIdx, int childIdx);
    }
    
    public void setOnClickChildItemListener(OnClickChildItemListener l) {
        mListener = l;
    }
    
    /**
     * Read at the next group bind; only "Y" shows the popup button.
     */
    public void setVertiDott(String flag) {
    	mTabFlag = flag;
    }
    
    /**
     * The secondary progress is set to the same maximum, so that layer is drawn full behind the
     * primary progress. Does nothing until a row in state P has been bound.
     */
    public void setProgressMax(int maxProgress) {
    	if(mProgressBar == null) return;
    	
    	mProgressBar.setSecondaryProgress(maxProgress);
    	mProgressBar.setMax(maxProgress);
    }
    
    /**
     * The bar is updated before the text, so when only the text view is missing the bar still
     * moves.
     */
    public void setProgressValue(int progress, String strPercent) {
    	if(mProgressBar == null) return;
    	mProgressBar.setProgress(progress);
    	
    	if(mPercentText == null) return;
    	mPercentText.setText(strPercent);
    }

    // data set
    public void setChangedItemData(ArrayList<VideoListItem> items) {
    	// Replaces the reference only; callers must refresh the list, for example with
    	// notifyDataSetChanged, before the new data shows.
    	mItems = items;
    }
}
