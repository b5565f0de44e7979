package com.sw.findlove.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.sw.findlove.R;
import com.sw.findlove.activity.findlove.PersonPageActivity;
import com.sw.findlove.adapter.AllHeartListAdapter;
import com.sw.findlove.base.BaseFragment;
import com.sw.findlove.model.BlackListBean;
import com.sw.findlove.presenter.MatchPresenter;
import com.sw.findlove.ui.MatchView;
import com.sw.findlove.utils.DesUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchFragment extends BaseFragment<MatchPresenter> implements MatchView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView rv;
    private List<BlackListBean.DataBean> mdatas;
    private AllHeartListAdapter adapter;
    private SwipeRefreshLayout srl;
    private LinearLayout emptyLl;
    /**
     * Uid of the row whose delete was tapped. The cancel callback carries no position, so
     * cancelHeart() removes the row holding this uid, wherever a refresh or load more put it.
     */
    private String delUid;
    /**
     * Pages start at 1. While page is 1, the next heart() result replaces the list instead of
     * appending to it.
     */
    private int page = 1;

    @Override
    protected MatchPresenter initPresenter() {
        return new MatchPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_match;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
        initView();
    }

    private void bindView(View view) {
        rv = view.findViewById(R.id.match_rv);
        srl=view.findViewById(R.id.srl);
        emptyLl=view.findViewById(R.id.empty_view);
    }

    private void initView() {
        page = 1;
        mdatas = new ArrayList<>();
        adapter = new AllHeartListAdapter(mdatas);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rv);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.detele_tv) {
                // The uid is saved before the request so the row can be removed once the
                // server confirms.
                delUid = mdatas.get(position).getUid();
                getPresenter().cancelHeart(mdatas.get(position).getUid());
            } else if (view.getId() == R.id.cl) {
                startActivity(new Intent(getContext(), PersonPageActivity.class)
                        .putExtra("person_id", mdatas.get(position).getUid())
                        .putExtra("TYPE", 2));
            }
        });
        srl.setOnRefreshListener(this);
        getPresenter().getHeart(page);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
    }


    @Override
    public void heart(String data) {
        BlackListBean heartListBean = new Gson().fromJson(DesUtil.decrypt(data), BlackListBean.class);
        // Only the first page clears old rows, so a pull-to-refresh does not leave stale entries
        // behind.
        if (page == 1) {
            mdatas.clear();
        }
        srl.setRefreshing(false);
        // An empty page marks the end of the data. loadMoreEnd() stops further load-more calls
        // until the adapter is reset.
        if (heartListBean.getData().size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        mdatas.addAll(heartListBean.getData());
        adapter.notifyDataSetChanged();
        // The empty view follows the list size after every update, including refreshes that return
        // nothing.
        if(mdatas.size()==0){emptyLl.setVisibility(View.VISIBLE);
        }else{emptyLl.setVisibility(View.GONE);}
    }

    @Override
    public void cancelHeart() {
        // The row is found by the uid saved when delete was tapped, as the list may have been
        // reloaded while the request ran.
        for (int i = 0; i < mdatas.size(); i++) {
            if (mdatas.get(i).getUid().equals(delUid)) {
                mdatas.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        if(mdatas.size()==0){emptyLl.setVisibility(View.VISIBLE);
        }else{emptyLl.setVisibility(View.GONE);}
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request. onRefresh() and a new view set it back
        // to 1.
        page++;
        getPresenter().getHeart(page);
    }


    @Override
    public void onRefresh() {
        page = 1;
        getPresenter().getHeart(page);
    }
}
