/*
 * Shows the user's bound set-top boxes in a list. It lets the user connect, disconnect, rename or
 * delete a box, and it opens the QR capture screen to add one. On creation it fetches the list
 * over HTTP, stores it in GlobalDataMgrImpl and reads it back into bindList, which the adapter
 * renders; later resumes reread that global list. Taps and dialog confirmations record the target
 * row in connectItem and an operation code in opFlag, then hand the operation to StbManager. The
 * listener's success callback applies the change locally by that code. A toolbar toggle switches
 * rows between connect mode and a manager mode that reveals rename and delete buttons.
 */
package com.android.wasu.enjoytv.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.constant.GlobalDataMgrImpl;
import com.android.wasu.enjoytv.data.user.bean.StbManager;
import com.android.wasu.enjoytv.data.user.bean.StbMgrListener;
import com.android.wasu.enjoytv.data.user.bean.TvboxBindInfo;
import com.android.wasu.enjoytv.qrcode.CaptureActivity;
import com.android.wasu.enjoytv.widget.DialogEx;
import com.android.wasu.enjoytv.widget.DialogWaitting;
import com.android.wasu.enjoytv.widget.TipInputDialog;
import com.classic.core.utils.ConversionUtil;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Wasu tv box list
 *
 */
public class ActivityTvBoxList extends TActivity {
    private static final int FLAG_STB_INFO_QUERY = 0x13;

    private TextView mTvBoxAdd = null;
    private TextView mTvBoxManager = null;
    private ListView mTvBoxList = null;
    private MultipleStatusView mMultipleStatusView;

	private TvBoxListAdapter adapter;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_tv_box_list;
    }
    
    @Override
    protected String setToolTitle() {
    	return getResources().getString(R.string.mine_title_tv_box);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ActivityTvBoxList.class);
        activity.startActivity(intent);
    }

	private List<TvboxBindInfo> bindList = new ArrayList<TvboxBindInfo>();
	private boolean isManager = false;
	
	/**
	 * Given in dp and converted to pixels once in initSize; the negative margin slides a row left
	 * to uncover its rename and delete buttons.
	 */
	private int layoutLeftMargin = -175;
	/**
	 * Also given in dp and converted to pixels once in initSize.
	 */
	private int statusImgBottomMargin = 4;
	/**
	 * Index of the row whose operation panel was last toggled in manager mode, or -1 if none has
	 * been.
	 */
	private int lastClickItem = -1;
	/**
	 * Index in bindList of the row the pending StbManager operation targets; connect, disconnect,
	 * delete and rename read it when the success callback arrives, so it must still name the same
	 * row then.
	 */
	private int connectItem = -1;
	/**
	 * Both colours stay 0 until initSize loads them from resources.
	 */
	private int connectTextColor = 0;
	private int disconnectTextColor = 0;

	private final int FLAG_MANAGER = 0x11;
	private final int FLAG_LIST = 0x12;
	/**
	 * Operation code passed to StbManager: 0 connect, 1 disconnect, 2 delete, 3 rename;
	 * requestSuccess receives the same codes back.
	 */
	private int opFlag;
	/**
	 * New name from the rename dialog, held until rename() applies it after the server accepts it.
	 */
	private String inputText;

	private DialogEx dialogEx = null;
	private TipInputDialog tipInputDialog;
	private DialogWaitting mWaitDialog = null;
	private StbManager mStbManager;

    /**
     * Launch extras that are forwarded unchanged to CaptureActivity.
     */
    private boolean from_webview = false;
    private int codeShowFlag = -1;
    private String codeJumpUrl = "";
    private String codeJumpTitle = "";

    /**
     * mStbMgrListener is a field initializer, so it is already assigned when StbManager is built
     * here.
     */
    @Override
    public void initPre() {
        super.initPre();
        Intent intent = getIntent();
        from_webview = intent.getBooleanExtra("from_webview", false);
        codeShowFlag = intent.getIntExtra("codeShowFlag", -1);
        codeJumpUrl = intent.getStringExtra("codeJumpUrl");
        codeJumpTitle = intent.getStringExtra("codeJumpTitle");

		mStbManager = new StbManager(activity, mStbMgrListener);
	}

	/**
	 * The adapter is attached before requestStbList so that the fetch callbacks can notify it;
	 * bindList is still empty at that point, so no row is drawn before initSize converts the
	 * margins.
	 */
	@Override
	public void initView() {
        super.initView();
        mTvBoxList = (ListView) findViewById(R.id.tvBoxList);
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.stb_list_multipleStatusView);
        // Retry from the error or empty state simply re-runs the list request.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStbList();
            }
        });

		mTvBoxManager = (TextView) findViewById(R.id.toolbar_attached_btn);
		mTvBoxManager.setTextColor(Color.parseColor("#3c3c3c"));
		mTvBoxManager.setText(R.string.mine_manager);
		mTvBoxManager.setOnClickListener(managerListener);
		
		mTvBoxAdd = (TextView) findViewById(R.id.tvBoxAdd);
		mTvBoxAdd.setOnClickListener(captureListener);
		adapter = new TvBoxListAdapter(this);
		mTvBoxList.setAdapter(adapter);
		initItemClick();
		initSize();
		mWaitDialog = new DialogWaitting(this);
        requestStbList();
	}
	
	/**
	 * With an empty list this either opens the capture screen or shows the empty state and leaves
	 * manager mode, hiding its button and resetting its label; every call in this class passes
	 * false. A non-empty list shows the content and the manager button.
	 */
	private void initShow(boolean goCapture) {
		if(DataUtil.isEmpty(bindList)) {
		    if(goCapture) {
		        initToStartCapture();
            }else {
                mMultipleStatusView.showEmpty();
                mTvBoxManager.setVisibility(View.GONE);
                mTvBoxManager.setText(R.string.mine_manager);
                isManager = false;
            }
		} else {
            mMultipleStatusView.showContent();
            mTvBoxManager.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Converts the fields in place, so it must run only once; a second call would convert the
	 * already-converted pixel values again.
	 */
	private void initSize() {
		layoutLeftMargin = ConversionUtil.dp2px(this, layoutLeftMargin);
		statusImgBottomMargin = ConversionUtil.dp2px(this, statusImgBottomMargin);
		connectTextColor = getResources().getColor(R.color.color_007aff);
		disconnectTextColor = getResources().getColor(R.color.color_f49018);
	}
	
	/**
	 * In connect mode a tap on a connected box requests disconnect (1) and any other tap requests
	 * connect (0). In manager mode the tap toggles that row's operation panel and closes the one
	 * opened before; the size check skips a stale index left by a deletion.
	 */
	private void initItemClick() {
		mTvBoxList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(isManager == false) {
					TvboxBindInfo bind = bindList.get(position);
					if(bind.isConnect()) {
						opFlag = 1;
					}else {
						opFlag = 0;
					}
					connectItem = position;
					connetToManager(bind, opFlag);
				}else {
					if(lastClickItem != -1 && lastClickItem != position
							&& lastClickItem < bindList.size() ) {
						TvboxBindInfo lastBbind = bindList.get(lastClickItem);
						lastBbind.isShowOp = false;
					}
					lastClickItem = position;
					TvboxBindInfo bind = bindList.get(position);
					bind.isShowOp = !bind.isShowOp;
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	/**
	 * Flipping the mode also runs changeManager, so every operation panel starts closed in either
	 * mode.
	 */
	final View.OnClickListener managerListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(adapter != null) {
				isManager = !isManager;
				if(isManager) {
					mTvBoxManager.setText(R.string.mine_complete);
					adapter.changeManager();
				}else {
					mTvBoxManager.setText(R.string.mine_manager);
					adapter.changeManager();
				}
			}
		}
	};
	
	/**
	 * Forwards only from_webview and codeShowFlag; initToStartCapture also passes the jump URL and
	 * title.
	 */
	final View.OnClickListener captureListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ActivityTvBoxList.this, CaptureActivity.class);
			intent.putExtra("from_webview", from_webview);
			intent.putExtra("codeShowFlag", codeShowFlag);
			startActivity(intent);
		}
	};

	@Override
	protected void onDestroy() {
		adapter = null;
		super.onDestroy();
	}

   /**
    * The first onResume is skipped because initView already requests the list; each later resume
    * reloads the global list as it stands, resets the empty or content state and scrolls to the
    * top.
    */
   private boolean isCreated = false;

	@Override
	protected void onResume() {
		super.onResume();
		if(!isCreated) {
		    isCreated = true;
        } else {
            bindList = GlobalDataMgrImpl.getInstance().getTvboxBindList();
            initShow(false);
            if(!bindList.isEmpty()) {
                adapter.notifyDataSetChanged();
                mTvBoxList.setSelection(0);
            }
        }
	}
	
    /**
     * Invalidating makes the list rebuild its rows from the current bindList.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(adapter != null)
        	adapter.notifyDataSetInvalidated();
    }
    
	/**
	 * Finishes only on the first back event, ignoring key auto-repeat; the event still goes on to
	 * the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(event.getRepeatCount() == 0) {
				finish();
    		}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Caches the views of one row plus a copy of that row's state, which getView refreshes from
	 * TvboxBindInfo; as an inner class it reads the activity's isManager flag, colours and
	 * margins.
	 */
	public class ViewHolder {
		public TextView tvBoxDelete;
		public TextView tvBoxRename;
		public TextView tvBoxStatus;
		public TextView tvBoxShowName;
		public ImageView tvBoxStatusImg;
		public ImageView tvBoxShowImg;
		public ImageView tvBoxDeleteImg;
		public LinearLayout tvBoxLeft;
		public int position = -1;
		public boolean isConnect = false;
		public boolean isShowOp = false;
		
		/**
		 * Bound once per inflated row; the handlers read position at click time, so a recycled row
		 * acts on the item it currently shows.
		 */
		public void setOnClickListener() {
			tvBoxRename.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					connectItem = position;
					showRenameDialog();
				}
			});
			tvBoxDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					connectItem = position;
					showDeleteDialog();
				}
			});
		}
		
		/**
		 * Text, picture and colours follow isConnect: blue-styled connect resources for a
		 * connected box, the other set otherwise.
		 */
		public void adjustConnectShow() {
			tvBoxStatus
					.setText(isConnect ? R.string.mine_tv_box_connect
							: R.string.mine_tv_box_disconnect);
				if (isConnect) {
					tvBoxShowImg.setImageResource(R.mipmap.tv_box_tv1);
					tvBoxShowName.setTextColor(connectTextColor);
					tvBoxStatus.setTextColor(connectTextColor);
				} else {
					tvBoxShowImg.setImageResource(R.mipmap.tv_box_tv2);
					tvBoxShowName.setTextColor(disconnectTextColor);
					tvBoxStatus.setTextColor(disconnectTextColor);
				}
		}
		
		/**
		 * Rename and delete are visible only while manager mode is on and this row's panel is
		 * open.
		 */
		public void adjust() {
			adjustDeleteImg();
			adjustStatusImg();
			adjustLayoutPos();
			tvBoxRename.setVisibility((isManager == true && isShowOp == true) ? View.VISIBLE : View.GONE);
			tvBoxDelete.setVisibility((isManager == true && isShowOp == true) ? View.VISIBLE : View.GONE);
		}
		
		public void adjustDeleteImg() {
			if(isManager == false) {
				tvBoxDeleteImg.setVisibility(View.GONE);
			}else {
				tvBoxDeleteImg.setVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * For example, -175 dp becomes about -350 px on a 2x screen, which moves the left block
		 * off to the side; otherwise the margin returns to 0.
		 */
		public void adjustLayoutPos() {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvBoxLeft.getLayoutParams();
			if(isManager == true && isShowOp == true) {
				lp.leftMargin = layoutLeftMargin;
			}else {
				lp.leftMargin = 0;
			}
			tvBoxLeft.setLayoutParams(lp);
		}
		
		/**
		 * In connect mode the status icon is shown only for the connected box, and INVISIBLE keeps
		 * its space. In manager mode an arrow appears only on the open row and the icon is
		 * otherwise GONE.
		 */
		public void adjustStatusImg() {
			if(isManager == false) {
				tvBoxStatusImg.setImageResource(R.mipmap.tv_box_status_connect);
				if(isConnect) {
					tvBoxStatusImg.setVisibility(View.VISIBLE);
				}else {
					tvBoxStatusImg.setVisibility(View.INVISIBLE);
				}
			}else {
				if(isShowOp == false) {
					tvBoxStatusImg.setVisibility(View.GONE);
				}else {
					tvBoxStatusImg.setImageResource(R.mipmap.tv_box_op_arrow);
					tvBoxStatusImg.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * getCount and getView read the activity's bindList directly, so reassigning that field only
	 * needs a notify call.
	 */
	public class TvBoxListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * One holder is appended each time a row is inflated, so its order is inflation order, not
		 * list position.
		 */
		private List<ViewHolder> mVHList = new ArrayList<ViewHolder>();

		public TvBoxListAdapter(Context ctx) {
			mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return bindList == null ? 0 : bindList.size();
		}

		@Override
		public ViewHolder getItem(int position) {
			return mVHList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are inflated only when no view is recycled; each call copies position, connection
		 * state, panel state and name from bindList, then restyles the row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.tv_box_bind_item, null);
				vh = getViewHolder(convertView);
				vh.setOnClickListener();
				convertView.setTag(vh);
				mVHList.add(vh);
			}else {
				vh = (ViewHolder) convertView.getTag();
			}
			TvboxBindInfo bind = bindList.get(position);
			vh.position = position;
			vh.isConnect = bind.isConnect();
			vh.isShowOp = bind.isShowOp;
			vh.tvBoxShowName.setText(bind.getName());

			vh.adjustConnectShow();
            vh.adjust();
			return convertView;
		}
		
		private ViewHolder getViewHolder(View convertView) {
			ViewHolder holder = new ViewHolder();
			holder.tvBoxDeleteImg = (ImageView) convertView.findViewById(R.id.tvBoxDeleteImg);
			holder.tvBoxShowImg = (ImageView) convertView.findViewById(R.id.tvBoxShowImg);
			holder.tvBoxShowName = (TextView) convertView.findViewById(R.id.tvBoxShowName);
			holder.tvBoxStatus = (TextView) convertView.findViewById(R.id.tvBoxStatus);
			holder.tvBoxStatusImg = (ImageView) convertView.findViewById(R.id.tvBoxStatusImg);
			holder.tvBoxRename = (TextView) convertView.findViewById(R.id.tvBoxRename);
			holder.tvBoxDelete = (TextView) convertView.findViewById(R.id.tvBoxDelete);
			holder.tvBoxLeft = (LinearLayout) convertView.findViewById(R.id.tvBoxLeft);
			return holder;
		}

		/**
		 * Closes every row's panel before the redraw, so switching modes never leaves a row
		 * shifted.
		 */
		public void changeManager() {
			for(TvboxBindInfo bind : bindList) {
				bind.isShowOp = false;
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Option codes match opFlag; any unknown code is treated as a connect.
	 */
	private StbMgrListener mStbMgrListener = new StbMgrListener() {

		@Override
		public void requestSuccess(int option, String message) {
			switch (option) {
				case 0:
					connect();
					break;
				case 1:
					disconnect();
					break;
				case 2:
					delete();
					break;
				case 3:
					rename();
					break;
				default:
					connect();
					break;
			}
		}

		// On failure bindList and the rows stay as they were.
		@Override
		public void requestFailed(int errorType) {
        }
	};

	/**
	 * The dialog is created once and reused; confirm reads connectItem when pressed, so it always
	 * targets the row most recently chosen.
	 */
	private void showDeleteDialog() {
		if(dialogEx != null) {
			dialogEx.show();
		}else {
			dialogEx = new DialogEx(ActivityTvBoxList.this, getString(R.string.op_confirm_delete),
					R.string.mine_confirm, R.string.mine_cancel) {
				@Override
				public void confirm() {
					Log.d("jdoe", "Delete start! Delete item index = " + connectItem);
					// The row is removed only in delete(), after the server reports success.
					TvboxBindInfo bind = bindList.get(connectItem);
					Log.d("jdoe", "Delete start! Delete item info {id:" + bind.getId() +
							", name:" + bind.getName() + "}");
					opFlag = 2;
					connetToManager(bind, opFlag);
					cancel();
				}
			};
		}
	}
	
	/**
	 * The dialog is built once and reused, taking input focus each time it opens.
	 */
	private void showRenameDialog() {
		if(tipInputDialog != null) {
			tipInputDialog.show();
			tipInputDialog.outoGetFocus();
		}else {
			tipInputDialog = new TipInputDialog(ActivityTvBoxList.this,
					R.string.op_tv_box_name, R.string.mine_confirm, R.string.mine_cancel) {

				@Override
				public void confirm(String name) {
					// Only the id and new name go to StbManager in a temporary object, so the
					// listed entry keeps its old name until rename() runs on success. An empty
					// name shows a toast and sends nothing.
					if(!StringUtil.isEmpty(name)) {
						TvboxBindInfo bind = bindList.get(connectItem);
						TvboxBindInfo bindTemp = new TvboxBindInfo();
						bindTemp.setId(bind.getId());
						inputText = name;
						bindTemp.setName(inputText);
						opFlag = 3;
						connetToManager(bindTemp, opFlag);
					}else {
						Toast.makeText(ActivityTvBoxList.this,
								ActivityTvBoxList.this.getResources().getString(R.string.op_tv_box_name_is_null), Toast.LENGTH_SHORT).show();
					}
				}
			};
			tipInputDialog.outoGetFocus();
		}
	}

	/**
	 * First disconnects the first box found connected, then connects the target and stores its id
	 * and name in shared preferences.
	 */
	private void connect() {
		for(TvboxBindInfo bind : bindList) {
			if(bind.isConnect()) {
				bind.disconnect();
				break;
			}
		}
		TvboxBindInfo bind = bindList.get(connectItem);
		bind.connect();
		WasuApplication.getSpUtil().putLongValue("sp_stb_id", bind.getId());
		WasuApplication.getSpUtil().putStringValue("sp_stb_name", bind.getName());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Removing both preference keys leaves no box recorded as the connected one.
	 */
	private void disconnect() {
		TvboxBindInfo bind = bindList.get(connectItem);
		bind.disconnect();
		WasuApplication.getSpUtil().remove("sp_stb_id");
		WasuApplication.getSpUtil().remove("sp_stb_name");
		adapter.notifyDataSetChanged();
	}

	/**
	 * Removes the row at connectItem and clears the stored box if that row was connected.
	 */
	private void delete() {
		Log.d("jdoe", "Delete finish! Remove item, index = " + connectItem);
		TvboxBindInfo bind = bindList.remove(connectItem);
		if( bind.isConnect()) {
			WasuApplication.getSpUtil()
					.remove("sp_stb_id");
			WasuApplication.getSpUtil()
					.remove("sp_stb_name");
		}

		adapter.notifyDataSetInvalidated();
		// Keeps the selection at the same index unless that index is now past the end. With 5
		// rows, deleting index 4 leaves size 4; 4 < 3 is false, so 3 is selected. Deleting index 1
		// selects 1.
		int selection = connectItem < bindList.size() - 1 ? connectItem :
				bindList.size() - 1;
		mTvBoxList.setSelection(selection);
		// Falls back to the empty state when the last box was deleted.
		initShow(false);
	}

	/**
	 * Applies the name held in inputText; the stored preference name changes only when this box is
	 * the connected one.
	 */
	private void rename() {
		TvboxBindInfo bind = bindList.get(connectItem);
		bind.setName(inputText);
		if(bind.isConnect()) {
			WasuApplication.getSpUtil().putLongValue("sp_stb_id", bind.getId());
			WasuApplication.getSpUtil().putStringValue("sp_stb_name", bind.getName());
		}

		adapter.notifyDataSetChanged();
		tipInputDialog.hide();
	}

	private void showWaitDialog() {
		if(mWaitDialog != null) {
			mWaitDialog.show();
		}
	}
	
	private void hideWaitDialog() {
		if(mWaitDialog != null) {
			mWaitDialog.dismiss();
		}
	}

	/**
	 * StbManager performs the request and reports back through mStbMgrListener.
	 */
	private void connetToManager(TvboxBindInfo bind, int opFlag) {
		mStbManager.doManage(opFlag, bind);
	}

    /**
     * Opens the capture screen with all four launch extras forwarded.
     */
    private void initToStartCapture() {
        Intent intent = new Intent(ActivityTvBoxList.this, CaptureActivity.class);
        intent.putExtra("from_webview", from_webview);
        intent.putExtra("codeShowFlag", codeShowFlag);
        intent.putExtra("codeJumpUrl", codeJumpUrl);
        intent.putExtra("codeJumpTitle", codeJumpTitle);
        startActivity(intent);
    }

    /**
     * onBefore shows the loading state. A non-empty response is stored globally and read back into
     * bindList, while an empty one leaves bindList unchanged and shows the empty state. Both
     * success and error paths then run initShow and invalidate the list.
     */
    private void requestStbList() {
        ActionHelp.qryStbList(activity, new ObjectCallback<List<TvboxBindInfo>>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                mMultipleStatusView.showLoading();
            }

            @Override
            public void onSuccessed(List<TvboxBindInfo> response) {
                if (response != null && response.size() > 0) {
                    mMultipleStatusView.showContent();
                    GlobalDataMgrImpl.getInstance().putTvboxBindList(response);
                    bindList = GlobalDataMgrImpl.getInstance().getTvboxBindList();
                } else {
                    mMultipleStatusView.showEmpty();
                }
                initShow(false);
                if (adapter != null) {
                    adapter.notifyDataSetInvalidated();
                }
            }

            @Override
            public void onErrored(String response) {
                mMultipleStatusView.showError();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                e.printStackTrace();
                initShow(false);
                if (adapter != null) {
                    adapter.notifyDataSetInvalidated();
                }
                // Set after initShow so the error state replaces whatever empty or content state
                // initShow chose.
                mMultipleStatusView.showError();
            }

            // The TypeToken subclass carries the generic List<TvboxBindInfo> type, so Gson can
            // build typed elements instead of plain maps.
            @Override
            public Type getType() {
                return new TypeToken<List<TvboxBindInfo>>() {
                }.getType();
            }
        });
    }
}
