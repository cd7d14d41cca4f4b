/*
 * Lists PoemBeans for one category, chosen by the position argument as an index into the
 * R.array.dynamic string array. It queries DBManager on a new thread, delivers the results on the
 * main thread and binds the subscription to the fragment lifecycle. The first load builds the
 * adapter and scrolls near the first unread item, and later resumes reload and refresh that
 * adapter. Tapping an item fetches the poem by id, opens DetailActivity and marks it read in the
 * database and in the in-memory list.
 */
package com.melderen.laozi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melderen.laozi.DetailActivity;
import com.melderen.laozi.R;
import com.melderen.laozi.adapter.PoemAdapter;
import com.melderen.laozi.bean.PoemBean;
import com.melderen.laozi.db.DBManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class PoemListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    private PoemAdapter poemAdapter;
    private ArrayList<PoemBean> list;

    /**
     * Category index from the arguments; onItemClick's parameter of the same name shadows it
     * there.
     */
    private int position;
    private String[] poemTitleArr;

    /**
     * isResume picks between building a new adapter (false) and refreshing the existing one
     * (true).
     */
    private void getDbData(final boolean isResume) {
        Observable.create(new ObservableOnSubscribe<ArrayList<PoemBean>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<PoemBean>> e) {
                // Needs poemTitleArr, which onCreateView loads before it first calls this method.
                e.onNext(DBManager.getPoemList(getActivity(), poemTitleArr[position]));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ArrayList<PoemBean>>bindToLifecycle())
                .subscribe(new Observer<ArrayList<PoemBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<PoemBean> beans) {
                        list = beans;
                        if (!isResume) {
                            poemAdapter = new PoemAdapter(getActivity(), list);
                            listView.setAdapter(poemAdapter);
                            // Scrolls so that one read item shows above the first unread one.
                            // Example: read, read, read, unread gives i=3 and selection 2. If item
                            // 0 is unread, -1 is clamped to 0. If every item is read, setSelection
                            // is never called and the list stays at the top.
                            int selection = 0;
                            for (int i = 0; i < list.size(); i++) {
                                if (!list.get(i).isRead()) {
                                    selection = i - 1;
                                    selection = selection > 0 ? selection : 0;
                                    listView.setSelection(selection);
                                    break;
                                }
                            }
                        } else {
                            poemAdapter.refreshData(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static Fragment newInstance(int position) {
        Fragment fragment = new PoemListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_poem_list, container, false);
        poemTitleArr = getResources().getStringArray(R.array.dynamic);
        listView = rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        getDbData(false);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Loads the poem again by id instead of passing the list item, so DetailActivity gets the
        // record as stored in the database.
        PoemBean bean = DBManager.getOnePoemByID(getActivity(), list.get(position).getId());
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        DBManager.updateRead(getActivity(), bean.getId());
        // Updates the in-memory flag right away; the reload in onResume then refreshes from the
        // database.
        list.get(position).setRead(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // poemAdapter stays null until the first load's onNext runs, so this skips reloading while
        // the load started by onCreateView is still pending.
        if (null != poemAdapter) {
            getDbData(true);
        }
    }
}
