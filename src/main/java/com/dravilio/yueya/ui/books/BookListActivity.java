/*
 * Lists recommended books with two filter tabs, age and type, that each open a dimmed overlay
 * list. Selecting a tab in onTabChange shows the overlay and requests the choices. onApiSuccess
 * then fills the overlay through initSpecialty or initTypeItemShow, and each of these puts a "全部"
 * entry first. Picking an age sets that filter on the shared BookListDatasource, reloads the list
 * and closes the overlay, and refreshType does the same for a type id. Closing the overlay clears
 * the selected state of the tab stored in index.
 */
package com.dravilio.yueya.ui.books;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.BookAgesBean;
import com.dravilio.yueya.bean.BookTypesBean;
import com.dravilio.yueya.datasource.BookListDatasource;
import com.dravilio.yueya.itemview.BookListTpl;
import com.dravilio.yueya.itemview.BookTypeViewTpl;
import com.dravilio.yueya.itemview.ItemYearSelectViewTpl;
import com.dravilio.yueya.ui.common.BookSearchActivity;
import dravilio.baselib.widget.DimedView;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.base.BaseListAdapter;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.SelectFilterView;

public class BookListActivity extends BaseListActivity<NetResult> implements SelectFilterView.onTabChangeListener,
        DimedView.OpenCloseListener {
    SelectFilterView mSelectFilterView;
    private DimedView dimeView;
    BaseLibTopbarView mBaseLibTopbarView;
    BookListDatasource mBookDatasource;

    private ArrayList<View> mViewArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getDataSource returns mBookDatasource, so it is built before super.onCreate.
        mBookDatasource = new BookListDatasource(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar);
        mBaseLibTopbarView
                .recovery()
                .setTitle("图书推荐")
                .setLeftText("返回", null)
                .setLeftImageButton(R.drawable.icon_back,
                        UIHelper.finish(_activity))
                .setRightImageButton(R.drawable.icon_search,
                        UIHelper.OnClickJump(_activity, BookSearchActivity.class));
        mSelectFilterView = (SelectFilterView) findViewById(R.id.select_book);
        mSelectFilterView.setOnTabChangeListener(this);
        dimeView = (DimedView) findView(R.id.dimeView);
        dimeView.setOpenCloseListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_list;
    }

    @Override
    public void open() {

    }

    @Override
    public void close() {
        // Clears the selected state of the tab that onTabChange last stored, so the tab bar
        // matches the closed overlay.
        mSelectFilterView.setchangeState(index, false);
    }

    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        return mBookDatasource;
    }

    @Override
    protected Class getTemplateClass() {
        return BookListTpl.class;
    }

    /**
     * Last tab reported by onTabChange, 0 for age and 1 for type; close reads it.
     */
    int index;

    @Override
    public void onTabChange(int index, boolean isSelect) {
        this.index = index;
        System.out.println("index:::::::::::" + index);
        switch (index) {
            case 0:// 年龄
                // The overlay opens with its list hidden, and the list stays hidden until the
                // reply's handler makes it visible; deselecting the tab only closes the overlay.
                if (isSelect) {
                    dimeView.show();
                    dimeView.getListView().setVisibility(View.GONE);
                    // An exception while sending is printed and swallowed; the loading dialog is
                    // then not shown.
                    try {
                        AppUtil.getYueyaApiClient(ac).getBookAges(this);
                        showLoadingDlg();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dimeView.close();
                }
                break;
            case 1:// 类型
                if (isSelect) {
                    dimeView.show();
                    dimeView.getListView().setVisibility(View.GONE);
                    try {
                        AppUtil.getYueyaApiClient(ac).getBookType(this);
                        showLoadingDlg();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dimeView.close();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        // The progress bar and loading dialog are hidden for every reply, whatever its tag or
        // result; a failed result fills nothing.
        mBaseLibTopbarView.hideProgressBar();
        hideLoadingDlg();
        if (res.isOK()) {
            if ("getBookAges".equals(tag)) {
                BookAgesBean agesBean = (BookAgesBean) res;
                initSpecialty(agesBean.getContent());
            } else if ("getBookType".equals(tag)) {
                BookTypesBean typeBean = (BookTypesBean) res;
                initTypeItemShow(typeBean.getContent());
            }

        }
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        super.onApiFailure(t, errorNo, strMsg, tag);
        mBaseLibTopbarView.hideProgressBar();
        hideLoadingDlg();
    }

    public void initSpecialty(ArrayList<BookAgesBean.BookAges> list) {
        ArrayList<ItemYear> morelist = new ArrayList<>();
        // The leading "全部" row has a null id, so choosing it passes null to setAge_id. Example:
        // two ages from the server give three rows, with "全部" at row 0. Every row built here has
        // type 0, so a click takes the age branch in initItemShow.
        morelist.add(new ItemYear(null, "全部", 0));
        for (BookAgesBean.BookAges item : list) {
            morelist.add(new ItemYear(item.getAge_id(), item.getName(), 0));
        }
        initItemShow(morelist);
    }

    public void initTypeItemShow(ArrayList<BookTypesBean.Content> contentList) {
        // A "全部" entry with an empty type_id and empty sub_types is inserted at the front of the
        // received list itself rather than into a copy.
        BookTypesBean.Content item = new BookTypesBean.Content();
        item.setName("全部");
        item.setType_id("");
        item.setSub_types(new ArrayList<>());
        contentList.add(0, item);
        BaseListAdapter<BookTypesBean.Content> adapter = new BaseListAdapter<>(dimeView.getListView(), _activity,
                contentList, BookTypeViewTpl.class, null);
        dimeView.getListView().setVisibility(View.VISIBLE);
        dimeView.getListView().setDividerHeight(0);
        dimeView.getListView().setAdapter(adapter);
    }

    /**
     * Sets only the type filter; the age filter in the datasource keeps its current value.
     */
    public void refreshType(String type_id) {
        mBookDatasource.setType_id(type_id);
        listViewHelper.refresh();
        dimeView.close();

    }

    /**
     * 初始化筛选 ListView
     */
    private void initItemShow(ArrayList<ItemYear> contentList) {
        final BaseListAdapter<ItemYear> adapter = new BaseListAdapter<>(dimeView.getListView(), _activity,
                contentList, ItemYearSelectViewTpl.class, null);
        dimeView.getListView().setVisibility(View.VISIBLE);
        dimeView.getListView().setAdapter(adapter);
        dimeView.getListView().setDividerHeight(1);
        dimeView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A position past the end of the data only closes the overlay.
                if (adapter.getData().size() <= i) {
                    dimeView.close();
                } else {
                    ItemYear item = adapter.getData().get(i);
                    String id = item.getId();
                    System.out.println("initItemShow:::---" + id);
                    // Type 0 sets the age filter and type 1 the type filter. The list reloads and
                    // the overlay closes for either type, and for any other type only the reload
                    // and close happen.
                    if (item.type == 0) {// 年龄
                        mBookDatasource.setAge_id(id);
                    } else if (item.type == 1) {// 类型
                        mBookDatasource.setType_id(id);
                    }
                    listViewHelper.refresh();
                    dimeView.close();

                }

            }
        });

    }

    /**
     * Row model for the age overlay, holding the id that a click passes to whichever datasource
     * filter type selects.
     */
    public class ItemYear extends NetResult {
        private String id;
        private String name;
        // 0是年龄，1是类型
        int type;

        public ItemYear(String id, String name, int type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }

        /**
         * @return the id
         */
        public String getId() {
            return id;
        }

        /**
         * @param id the id to set
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * @param name the name to set
         */
        public void setName(String name) {
            this.name = name;
        }

    }

}
