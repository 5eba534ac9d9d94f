/*
 * Loads a paged list of exams for a PracticeListFragment page and reacts to item taps. Whichever
 * adapter getter is called first fixes the adapter subclass, and that subclass then decides both
 * which list request doGetData sends and what onItemClick does. Each reply is merged into
 * dataList, the list the adapter was built with, and the page is told whether more pages may
 * follow. Starting an exam either calls the server's start request directly or first asks for the
 * exam's status, then opens the detail activity with a time limit in milliseconds.
 */
package com.zenrira.bririlia.college.presenter;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.ExamBean;
import com.talmerex.buz.bean.ExamListResponse;
import com.talmerex.buz.bean.ExamStatusBean;
import com.talmerex.buz.bean.StartExamResponse;
import com.talmerex.buz.model.ExamNetModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.zenrira.bririlia.college.ui.activity.ExamDetailActivity;
import com.zenrira.bririlia.college.ui.activity.FavouriteExamDetailActivity;
import com.zenrira.bririlia.college.ui.adapter.ErrorListAdapter;
import com.zenrira.bririlia.college.ui.adapter.ExamListAdapter;
import com.zenrira.bririlia.college.ui.adapter.FavouriteListAdapter;
import com.zenrira.bririlia.college.ui.adapter.PracticeListAdapter;
import com.zenrira.bririlia.college.ui.fragment.PracticeListFragment;
import com.zenrira.bririlia.college.ui.views.StartExamDialog;

import java.util.ArrayList;
import java.util.List;

public class BaseExamListPresenter extends BasePagePresenter<PracticeListFragment> {
    public final ExamNetModule examNetModule = new ExamNetModule();
    /**
     * Set only once, by whichever get…Adapter method runs first; later calls to any of them return
     * that same instance.
     */
    public PracticeListAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is changed in place and never reassigned.
     */
    public final List<ExamBean> dataList = new ArrayList<>();
    /**
     * One-based page index sent with each list request.
     */
    public int pageNum = 1;


    /**
     * Set from the tapped item, then possibly replaced by the start reply's id, and passed on to
     * the detail activity.
     */
    public String paperAnsId;

    @Override
    public void didOnResume() {
        // Every resume reloads from the first page.
        pageNum = 1;
        doGetData();
    }

    public PracticeListAdapter getErrorAdapter() {
        // Lazy creation: if another getter already built an adapter, that one is returned
        // unchanged.
        if (adapter == null) {
            adapter = new ErrorListAdapter(getContext(), dataList, getPage());
        }
        return adapter;
    }

    public PracticeListAdapter getFavouriteAdapter() {
        if (adapter == null) {
            adapter = new FavouriteListAdapter(getContext(), dataList, getPage());
        }
        return adapter;
    }

    public PracticeListAdapter getExamAdapter() {
        if (adapter == null) {
            adapter = new ExamListAdapter(getContext(), dataList, getPage());
        }
        return adapter;
    }

    public PracticeListAdapter getTestAdapter() {
        if (adapter == null) {
            adapter = new PracticeListAdapter(getContext(), dataList, getPage());
        }
        return adapter;
    }

    public void onItemClick(int pos) {
        if (adapter instanceof ErrorListAdapter) {
            // Error-list items open the detail screen at once with a null id, a zero time limit
            // and a true flag, with no server call.
            ExamDetailActivity.toMe(getContext(), dataList.get(pos), null, 0L, true);
        } else if (adapter instanceof ExamListAdapter) {
            // When the item's status is true, a confirmation dialog is shown first and startExam
            // runs only from its positive button.
            if (getDataList().get(pos).getPaperAnsStatus()) {
                StartExamDialog.Builder builder = new StartExamDialog.Builder(getContext());
                builder.setExamBean(getDataList().get(pos));
                builder.setPositiveListener((dialog, which) -> startExam(pos)).create();
            } else {
                startExam(pos);
            }
        } else if (adapter instanceof FavouriteListAdapter) {
            FavouriteExamDetailActivity.toMe(getContext(), dataList.get(pos));
        } else {
            // The plain practice adapter starts the exam with no dialog.
            startExam(pos);
        }

    }

    public void startExam(int pos) {
        ExamBean item = dataList.get(pos);
        // A null entry in the list is ignored without any message.
        if (item == null) {
            return;
        }
        paperAnsId = item.getPaperAnsId();
        // A true status starts the exam straight away; otherwise the server is asked for the
        // exam's status first.
        if (item.getPaperAnsStatus()) {
            doStartExam(item);
        } else {
            getExamStatus(item);
        }
    }

    public void doOnLoadMore() {
        // Raised before the request; handleResult then replaces it with the page number from the
        // reply.
        pageNum++;
        doGetData();
    }

    public void doOnRefresh() {
        pageNum = 1;
        doGetData();
    }

    public void doGetData() {
        // Nothing loads until one of the adapter getters has been called.
        if (adapter == null) return;
        if (adapter instanceof ExamListAdapter) {
            // The exam adapter sends type "02" and the plain practice adapter "01"; error and
            // favourite lists have their own requests.
            getExamList("02");
        } else if (adapter instanceof ErrorListAdapter) {
            getErrorList();
        } else if (adapter instanceof FavouriteListAdapter) {
            getFavourite();
        } else {
            getExamList("01");
        }
    }

    public void getExamList(String type) {
        getPage().showCancelableProgress();
        // Page size 40, which is also the threshold handleResult uses to decide whether more pages
        // may follow.
        examNetModule.getExamList(type, pageNum, 40, new AppCallback<ExamListResponse>() {
            @Override
            public void doOnSuccess(final ExamListResponse response) {
                getPage().dismissProgressDialog();
                handleResult(response);
            }

            @Override
            public void doOnError(final String errorMsg) {
                getPage().dismissProgressDialog();
                toast(errorMsg);
            }
        });
    }

    public void getErrorList() {
        getPage().showCancelableProgress();
        examNetModule.getErrorExamList(pageNum, 40, new AppCallback<ExamListResponse>() {
            @Override
            public void doOnSuccess(final ExamListResponse response) {
                getPage().dismissProgressDialog();
                handleResult(response);
            }

            @Override
            public void doOnError(final String errorMsg) {
                getPage().dismissProgressDialog();
                toast(errorMsg);
            }
        });
    }

    public void getFavourite() {
        getPage().showCancelableProgress();
        examNetModule.getFavouriteList(pageNum, 40, new AppCallback<ExamListResponse>() {
            @Override
            public void doOnSuccess(final ExamListResponse response) {
                getPage().dismissProgressDialog();
                handleResult(response);
            }

            @Override
            public void doOnError(final String errorMsg) {
                getPage().dismissProgressDialog();
                toast(errorMsg);
            }
        });
    }

    private void handleResult(ExamListResponse examListResponse) {
        if (examListResponse == null) {
            // A null reply on the first page empties the list; on later pages what was loaded is
            // kept.
            if (1 == pageNum) {
                dataList.clear();
            }
            getPage().onGetExamListFailed();
            return;
        }
        // The page number is then taken from the server's reply.
        pageNum = examListResponse.getCurrent();
        // Page one replaces the contents and later pages append, e.g. 40 loaded items plus a
        // second page of 40 gives 80.
        if (1 == pageNum) {
            dataList.clear();
            dataList.addAll(examListResponse.getRecords());
        } else {
            dataList.addAll(dataList.size(), examListResponse.getRecords());
        }
        adapter.notifyDataSetChanged();
        // A full page means more may exist: 40 records passes true, 25 records passes false.
        getPage().onGetExamListSuccess(examListResponse.getRecords().size() >= 40);
    }

    private void getExamStatus(ExamBean item) {
        getPage().showCancelableProgress();
        examNetModule.getExamStatus(item.getAnsStartDate(), String.valueOf(item.getExamTime()), new AppCallback<ExamStatusBean>() {
            @Override
            public void doOnSuccess(final ExamStatusBean response) {
                getPage().dismissProgressDialog();
                if (response == null) {
                    // With no status reply the limit comes from the item's hours, minutes and
                    // seconds, e.g. 1 h 30 m 0 s gives 3,600,000 + 1,800,000 = 5,400,000 ms.
                    long limitTime = item.getHour() * 3600000L + item.getMinute() * 60000L + item.getSecond() * 1000L;
                    ExamDetailActivity.toMe(getContext(), item, paperAnsId, limitTime);
                } else {
                    // A true status in the reply starts the exam; otherwise the reply's own hours,
                    // minutes and seconds set the limit.
                    if (response.getPaperAnsStatus()) {
                        doStartExam(item);
                    } else {
                        long limitTime = response.getHour() * 3600000L + response.getMinute() * 60000L + response.getSecond() * 1000L;
                        ExamDetailActivity.toMe(getContext(), item, paperAnsId, limitTime);
                    }
                }
            }

            @Override
            public void doOnError(final String errorMsg) {
                getPage().dismissProgressDialog();
                toast(errorMsg);
            }
        });
    }

    private void doStartExam(ExamBean item) {
        getPage().showCancelableProgress();
        examNetModule.startExam(item.getId(), item.getClassificationCode(), item.getThemeType(), new AppCallback<StartExamResponse>() {
            @Override
            public void doOnSuccess(final StartExamResponse response) {
                getPage().dismissProgressDialog();
                // examTime is read as minutes here, e.g. 90 gives 90 × 60,000 = 5,400,000 ms.
                long limitTime = item.getExamTime() * 60000L;
                if (response != null) {
                    // A null reply keeps the id taken from the item in startExam.
                    paperAnsId = response.getId();
                }
                ExamDetailActivity.toMe(getContext(), item, paperAnsId, limitTime);
            }

            @Override
            public void doOnError(final String errorMsg) {
                getPage().dismissProgressDialog();
                toast(errorMsg);
            }
        });
    }

    public PracticeListAdapter getAdapter() {
        return adapter;
    }

    public List<ExamBean> getDataList() {
        return dataList;
    }

}
