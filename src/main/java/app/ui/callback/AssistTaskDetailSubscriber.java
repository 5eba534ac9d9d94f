/*
 * Builds the assist-task detail screen from a server reply and keeps the task in the fragment's
 * public fields. It fills a list of labelled detail rows, and for collection tasks it wires the
 * record list to the fragment's delete and click handlers. It then picks which panels to show,
 * first by taskType ("7", "9", "8") and otherwise by the task's status and audit status. When the
 * stream completes, sponsor-type fragments also request a task estimate.
 */
package app.ui.callback;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.sponsor.view.MediaGridAdapter;
import app.util.AppUtils2;

import com.zenrira.bririlia.adapter.AssistTaskRecordAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.AssistTaskDetailFragment;
import com.zenrira.bririlia.model.AssistTask;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ContactFourBean;

import com.lzy.imagepicker.bean.ImageItem;

/**
 * 协办任务详情订阅处理类
 */
public class AssistTaskDetailSubscriber extends BaseSubscriber {
    /**
     * The fragment that owns every view, list and flag this callback reads or sets.
     */
    public final AssistTaskDetailFragment fragment;
    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        boolean hasError = baseResp.getCode() != 0;

        if (!hasError) {

            // The new task replaces any earlier one. A null payload leaves the root view hidden
            // and nothing else runs.
            fragment.assistTask=(AssistTask) baseResp.getData();
            if (fragment.assistTask!=null){
                Integer status =fragment.assistTask.getStatus();
                Integer auditStatus =fragment.assistTask.getAuditStatus();

                // canOperate is true only when no taskType was given and status is 0 or 3. For
                // example, taskType null with status 3 gives true, while taskType "7" gives false
                // for any status. The record adapter below receives this flag.
                fragment.canOperate = TextUtils.isEmpty(fragment.taskType) && (status != null && (status == 0 || status == 3));
                fragment.rootView.setVisibility(View.VISIBLE);

                if (fragment.assistTask != null) {
                    // Existing rows are removed first so that a repeated reply does not add the
                    // same rows twice.
                    fragment.detailLayout.removeAllViews();
                    fragment.detailLayout.addView(fragment.createInfoRow("任务名称", fragment.assistTask.getName()));
                    fragment.detailLayout.addView(fragment.createInfoRow("任务内容", fragment.assistTask.getContent()));
                    // The start and end times are joined with " ~ "; if either is null, string
                    // concatenation shows the text "null".
                    fragment.detailLayout.addView(fragment.createInfoRow("任务时间", fragment.assistTask.getStartTime() + " ~ " + fragment.assistTask.getEndTime()));
                    fragment.detailLayout.addView(fragment.createInfoRow("任务地址", fragment.assistTask.getObjAddress()));
                    fragment.detailLayout.addView(fragment.createInfoRow("主责单位", fragment.assistTask.getOrgName()));
                    fragment.detailLayout.addView(fragment.createInfoRow("联系人", fragment.assistTask.getContacts()));
                    fragment.detailLayout.addView(fragment.createInfoRow("联系电话", fragment.assistTask.getPhone()));
                    // Prefixing "" turns the head count into text for the row.
                    fragment.detailLayout.addView(fragment.createInfoRow("所需人数", "" + fragment.assistTask.getReckonCount()));
                }
                fragment.headerText.setText(fragment.needsVerification() ? "核实信息表" : "采集信息");

                if (fragment.assistTask.isCollection()) {
                    fragment.formNameText.setText(fragment.assistTask.getFormName());
                    fragment.formNameText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    fragment.formNameText.getPaint().setAntiAlias(true);
                    fragment.formLayout.setVisibility(View.VISIBLE);

                    // A fresh layout manager and adapter are attached on each reply, and both
                    // share the fragment's recordList. loadCollectRecords is called only after the
                    // adapter is in place.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getHostActivity());
                    layoutManager.setSmoothScrollbarEnabled(true);
                    fragment.recordRecycler.setLayoutManager(layoutManager);
                    fragment.recordRecycler.setHasFixedSize(true);
                    // Nested scrolling is turned off so the list moves with the outer scrolling
                    // container rather than scrolling on its own.
                    fragment.recordRecycler.setNestedScrollingEnabled(false);
                    fragment.recordAdapter = new AssistTaskRecordAdapter(fragment.recordList, fragment.canOperate);
                    fragment.recordAdapter.setDeleteClickListener(fragment::confirmDeleteRecord);
                    fragment.recordAdapter.setItemClickListener(fragment::onRecordClick);
                    fragment.recordRecycler.setAdapter(fragment.recordAdapter);
                    fragment.loadCollectRecords();
                }
                // taskType branches take precedence. The status-based branch is reached only when
                // taskType is none of "7", "9" or "8".
                if ("7".equals(fragment.taskType)) {
                    fragment.reasonLayout.setVisibility(View.VISIBLE);
                    // Each receiver in the send list is turned into a ContactFourBean and appended
                    // to personList. notCancelPersonList is then rebuilt as a full copy of it.
                    for (AssistTask.GridUser user : fragment.assistTask.getSendInfoList()) {
                        ContactFourBean contact = new ContactFourBean();
                        contact.setGridCode(user.getGridCode());
                        contact.setGridName(user.getGridName());
                        contact.setUserId(user.getReceiveId());
                        contact.setRealName(user.getReceiveName());
                        contact.setUserType(user.getUserType());
                        contact.setUserTypeDesc(user.getUserTypeDesc());
                        fragment.personList.add(contact);
                    }
                    fragment.notCancelPersonList.clear();
                    fragment.notCancelPersonList.addAll(fragment.personList);
                    // The person adapter may not exist yet, so it is refreshed only when present.
                    if (fragment.personAdapter != null) {
                        fragment.personAdapter.notifyDataSetChanged();
                    }
                    // Supplement controls stay visible only while rlCount is below reckonCount.
                    // For example, 2 of 5 shows them and 5 of 5 hides them.
                    if (fragment.assistTask.getRlCount() < fragment.assistTask.getReckonCount()) {
                        fragment.supplementLayout.setVisibility(View.VISIBLE);
                        fragment.assignButton.setVisibility(View.VISIBLE);
                    } else {
                        fragment.supplementLayout.setVisibility(View.GONE);
                        fragment.assignButton.setVisibility(View.GONE);
                    }
                } else if ("9".equals(fragment.taskType)) {
                    fragment.rejectLayout.setVisibility(View.VISIBLE);
                } else if ("8".equals(fragment.taskType)) {
                    // An audit status of 1 shows the actions. Any other value, including null,
                    // hides them and then calls updateActionState.
                    if (auditStatus != null && auditStatus == 1) {
                        fragment.setActionVisible(true);
                    } else {
                        fragment.setActionVisible(false);
                        fragment.updateActionState();
                    }
                } else if (status != null) {
                    // Status 0 or 3 shows the hint and action layouts. Status 5 with audit 1 hides
                    // the actions, and status 2 with audit 2 or 3 hides them and then calls
                    // updateActionState. Status 1 shows the completion panel, and any other status
                    // leaves the panels as they were.
                    if (status == 0 || status == 3) {
                        fragment.hintLayout.setVisibility(View.VISIBLE);
                        fragment.actionLayout.setVisibility(View.VISIBLE);
                    } else if (status == 5 && auditStatus != null && auditStatus == 1) {
                        fragment.setActionVisible(false);
                    } else if (status == 2 && auditStatus != null && (auditStatus == 2 || auditStatus == 3)) {
                        fragment.setActionVisible(false);
                        fragment.updateActionState();
                    } else if (status == 1) {
                        fragment.completeLayout.setVisibility(View.VISIBLE);
                        fragment.completeDescText.setText(fragment.assistTask.getCompleteDesc());
                        // When there is no file URL, the whole container of the image grid is
                        // hidden, not just the grid.
                        if (TextUtils.isEmpty(fragment.assistTask.getFileUrl())) {
                            ((ViewGroup) fragment.imageGrid.getParent()).setVisibility(View.GONE);
                        } else {
                            ((ViewGroup) fragment.imageGrid.getParent()).setVisibility(View.VISIBLE);
                            fragment.imageItems.clear();
                            // fileUrl is a comma-separated list, so "a.jpg,b.jpg" gives two items.
                            // imageItems is cleared first so that a reload replaces the images
                            // rather than adding to them.
                            for (String path : fragment.assistTask.getFileUrl().split(",")) {
                                ImageItem item = new ImageItem();
                                item.path = path;
                                fragment.imageItems.add(item);
                            }
                            MediaGridAdapter adapter = new MediaGridAdapter(fragment.getHostActivity(), fragment.imageItems);
                            // Delete buttons are hidden because a completed task's images are
                            // read-only here.
                            adapter.setShowDelete(false);
                            fragment.imageGrid.setOnItemClickListener((parent, view, position, id) -> fragment.onImageItemClick(parent, view, position, id));
                            fragment.imageGrid.setAdapter(adapter);
                        }
                        Integer pleasedLevel = fragment.assistTask.getPleasedLevel();
                        if (pleasedLevel != null) {
                            fragment.ratingLayout.setVisibility(View.VISIBLE);
                            // The rating goes through toString and parseFloat, so a level of 4
                            // becomes 4.0f. The label text comes from AppUtils2.getStatusLabel for
                            // the same level.
                            fragment.ratingBar.setStar(Float.parseFloat(pleasedLevel.toString()));
                            fragment.satisfactionText.setText(AppUtils2.getStatusLabel(pleasedLevel));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onComplete() {
        // The base completion handling runs before the sponsor-only estimate load.
        super.onComplete();
        //如果需要刷新列表
        if (fragment.isSponsorType()){
            fragment.loadTaskEstimate();
        }

    }

    /**
     * Unlike the activity-taking subscribers, this one uses the no-argument base constructor.
     */
    public AssistTaskDetailSubscriber(AssistTaskDetailFragment fragment) {
        this.fragment = fragment;
    }
}
