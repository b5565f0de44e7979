/*
 * Shows the user's block list as a paged, scrollable list. bindView hands the adapter the same
 * mdatas list this activity fills, then asks the presenter for page 1. The presenter answers
 * through getBlack, which decrypts and parses the JSON, appends the rows and tells the adapter
 * whether more pages may follow. Scrolling to the end raises page and requests again. Tapping a
 * row's delete view asks the presenter to unblock, and its cancelBlack callback drops that row.
 */
package com.sw.findlove.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.sw.findlove.R;
import com.sw.findlove.activity.findlove.PersonPageActivity;
import com.sw.findlove.adapter.BlackListAdapter;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.model.BlackListBean;
import com.sw.findlove.presenter.BlackListPresenter;
import com.sw.findlove.ui.BlackListView;
import com.sw.findlove.utils.DesUtil;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity<BlackListPresenter> implements BlackListView, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private ImageView backIv;
    private RecyclerView rv;

    /**
     * Same list instance handed to the adapter, so rows added or removed here show up once
     * notifyDataSetChanged is called.
     */
    private List<BlackListBean.DataBean> mdatas;

    private BlackListAdapter adapter;

    /**
     * Next page to request; starts at 1 and is only raised by onLoadMoreRequested.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);

        bindView();
    }

    @Override
    protected BlackListPresenter initPresenter() {
        return new BlackListPresenter(this);
    }

    private void bindView() {
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        rv = findViewById(R.id.black_rv);

        mdatas = new ArrayList<>();
        adapter = new BlackListAdapter(mdatas);
        rv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rv);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.detele_tv){
                    // Only asks to unblock; the row stays in the list until cancelBlack is called
                    // back with this uid.
                    getPresenter().black(mdatas.get(position).getUid());
                }else if (view.getId() == R.id.cl){
                    startActivity(new Intent(BlackListActivity.this, PersonPageActivity.class)
                            .putExtra("person_id", mdatas.get(position).getUid())
                            .putExtra("TYPE", 1)
                    );
                }
            }
        });

        getPresenter().getBlack(page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    public void getBlack(String response) {
        // The response is decrypted before parsing, so the Gson model sees plain JSON.
        BlackListBean bean = new Gson().fromJson(DesUtil.decrypt(response), BlackListBean.class);
        // A non-empty page lets loading continue and an empty one ends it: page 1 with 10 rows
        // keeps loading on, then page 2 with none stops further onLoadMoreRequested calls.
        if (bean.getData().size() > 0) {
            adapter.loadMoreComplete();
        }else {
            adapter.loadMoreEnd();
        }
        mdatas.addAll(bean.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void cancelBlack(String uid) {
        // Removes the row of the user that was unblocked; other taps may be pending meanwhile.
        for (int i = 0; i < mdatas.size(); i++) {
            // Only the first row with this uid is removed; if none matches, the list is unchanged
            // but still refreshed.
            if (mdatas.get(i).getUid().equals(uid)) {
                mdatas.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        getPresenter().getBlack(page);
    }
}
