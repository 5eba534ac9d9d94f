/*
 * Shows an organization tree and a member list so the user can pick contacts and return them to
 * the calling screen. initEvents wires both lists and requests the user's org tree, passing this
 * activity to AssignChooseNumberSubscriber; the static helpers expose the tree builders and
 * bindAreaTree to code that holds the activity. Tree clicks arrive as EventBus messages and go to
 * updateSelection, which marks the matching area and calls loadMembers to refill contacts. Item
 * taps and select-all move contacts into selectedContacts, and submit returns that list as the
 * "data" extra with RESULT_OK.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ToastUtils;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.ContactChooseNumberAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AreaNameBean;
import com.zenrira.bririlia.model.AreaNameFourBean;
import com.zenrira.bririlia.model.AreaNameOneBean;
import com.zenrira.bririlia.model.AreaNameThreeBean;
import com.zenrira.bririlia.model.AreaNameTwoBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.ContactFourBean;
import com.zenrira.bririlia.model.OrgTreeBean;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.User;

import app.helper.ViewHelper;
import app.bririlia.callback.AssignChooseNumberSubscriber;
import app.util.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;

public class AssignChooseNumberActivity extends BaseActivity {
    /**
     * These four views are found in initViews; initEvents and initData read them, so both rely on
     * initViews having run first.
     */
    public RecyclerView treeRecycler;
    public RecyclerView memberRecycler;
    public TextView submitText;
    public ImageView selectAllImage;
    /**
     * The same list instance is handed to the member adapter, so loadMembers clears and refills it
     * in place instead of replacing it.
     */
    public List<ContactFourBean> contacts;
    /**
     * Stays null until bindAreaTree sets it, and updateSelection does nothing while it is null or
     * empty.
     */
    public List<AreaNameOneBean> areaList;
    public TreeRecyclerAdapter treeAdapter;
    /**
     * Holds the same bean objects shown in contacts. loadMembers clears contacts but not this
     * list, so picks made under one area survive switching to another. It is an ArrayList because
     * putParcelableArrayListExtra takes one.
     */
    public ArrayList<ContactFourBean> selectedContacts;
    public ContactChooseNumberAdapter adapter;
    public boolean selectAllChecked;
    /**
     * Only the select-all path checks this cap; single taps add without it. With 25 already
     * picked, select-all adds at most 5 more.
     */
    public int maxSelectCount = 30;

    public AssignChooseNumberActivity() {
        // Built at construction so bindAreaTree can fill it whenever the tree data arrives.
        treeAdapter = new TreeRecyclerAdapter(com.baozi.treerecyclerview.adpater.TreeRecyclerType.SHOW_EXPAND);
        selectAllChecked = false;
    }

    /**
     * Delegates to buildRootArea so code holding only an activity reference can build the
     * single-root tree.
     */
    public static List rootAreaOf(AssignChooseNumberActivity activity, OrgTreeBean rootOrg) {
        return activity.buildRootArea(rootOrg);
    }

    /**
     * Delegates to buildChildArea, which turns each child of rootOrg into its own top-level area.
     */
    public static List childAreasOf(AssignChooseNumberActivity activity, OrgTreeBean rootOrg) {
        return activity.buildChildArea(rootOrg);
    }

    /**
     * Walks all four levels of areaList. Every node whose onlyCode equals tpid is marked clicked
     * and has its members loaded. Any other node flagged as choose is unmarked. Only nodes with
     * choose set are ever cleared, and the builders set choose only on leaves, so parent nodes
     * keep their click flag. If two nodes share a code, loadMembers runs once for each. An empty
     * tpid returns at once.
     */
    public final void updateSelection(String tpid) {
        if (!StringUtils.hasText(tpid))
            return;

        if (null != areaList && areaList.size() > 0) {
            for (AreaNameOneBean area1 : areaList) {
                if (tpid.equals(area1.getOnlyCode())) {
                    area1.setClick(true);
                    loadMembers(area1.getOnlyCode());
                } else {
                    if (area1.isChoose()) {
                        area1.setClick(false);
                    }
                }
                if (area1.getChildrens() != null && area1.getChildrens().size() > 0) {
                    for (AreaNameTwoBean area2 : area1.getChildrens()) {
                        if (tpid.equals(area2.getOnlyCode())) {
                            area2.setClick(true);
                            loadMembers(area2.getOnlyCode());
                        } else {
                            if (area2.isChoose()) {
                                area2.setClick(false);
                            }
                        }
                        if (area2.getChildrens() != null && area2.getChildrens().size() > 0) {
                            for (AreaNameThreeBean area3 : area2.getChildrens()) {
                                if (tpid.equals(area3.getOnlyCode())) {
                                    area3.setClick(true);
                                    loadMembers(area3.getOnlyCode());
                                } else {
                                    if (area3.isChoose()) {
                                        area3.setClick(false);
                                    }
                                }
                                if (area3.getChildrens() != null && area3.getChildrens().size() > 0) {
                                    for (AreaNameFourBean area4 : area3.getChildrens()) {
                                        // Only level-four entries are null-checked here; the upper
                                        // levels are used directly.
                                        if (null != area4) {
                                            if (tpid.equals(area4.getOnlyCode())) {
                                                area4.setClick(true);
                                                loadMembers(area4.getOnlyCode());
                                            }else{
                                                if (area4.isChoose()) {
                                                    area4.setClick(false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
            // Redraws the tree so the new click flags show. It is skipped when areaList is empty.
            treeAdapter.getItemManager().notifyDataChanged();
        }
    }


    @Override
    public void initEvents() {
        titleText.setText("选择成员");
        treeRecycler.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        ViewHelper.setup(treeRecycler);
        treeRecycler.setAdapter(treeAdapter);


        memberRecycler.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        selectedContacts = new ArrayList<>();
        contacts = new ArrayList<>();
        // The stored "userRes" user's leader flag is given to the adapter at creation, so it is
        // fixed for the life of this screen.
        adapter = new ContactChooseNumberAdapter(contacts,
                prefs.getObject("userRes", User.class, null).isLeader());
        memberRecycler.setAdapter(adapter);

        // Toggles the tapped contact. Selecting appends it with no duplicate or cap check.
        // Deselecting removes every entry in selectedContacts with the same pid, so a copy picked
        // under an earlier area load is removed too.
        adapter.setOnItemClickListener(position -> {
            if (contacts.get(position).isChoose()) {
                contacts.get(position).setChoose(false);
                // An explicit iterator is used because removing from an ArrayList inside a
                // for-each loop throws ConcurrentModificationException.
                for (Iterator<ContactFourBean> iterator = selectedContacts.iterator();iterator.hasNext(); ) {
                    if (iterator.next().getPid().equals(contacts.get(position).getPid()))
                        iterator.remove();
                }
                adapter.notifyDataSetChanged();
            }else{
                contacts.get(position).setChoose(true);
                selectedContacts.add(contacts.get(position));
                adapter.notifyDataSetChanged();
            }
        });

        User user = prefs.getObject("userRes", User.class, null);
        // Requests the tree for the user's grid codes on the io scheduler and delivers the result
        // on the main thread, where views may be touched.
        apiService.getOrgTreeNew(user.getGridCodes())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AssignChooseNumberSubscriber(this,this, true));

    }

    @Override
    public void initData() {
        // The activity is the click listener for both views, and onClick tells them apart by id.
        submitText.setOnClickListener(this);
        selectAllImage.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        treeRecycler = (RecyclerView) findView(R.id.xRecyclerView);
        memberRecycler = (RecyclerView) findView(R.id.member_recycler);
        submitText = (TextView) findView(R.id.btnSubmit);
        selectAllImage = (ImageView) findView(R.id.image_contact_select_all);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assignchoosenumber;
    }

    @Override
    public void onClick(View view) {
        // An empty selection only shows a toast and the screen stays open. Otherwise the picks go
        // back to the caller and the activity closes.
        if (view.getId() == R.id.btnSubmit) {
            if (selectedContacts.size() == 0) {
                ToastUtils.show("请选择成员");
            }else{
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("data", selectedContacts);
                setResult(RESULT_OK, intent);
                finish();
            }
        }else if (view.getId() == R.id.image_contact_select_all) {
            // Each tap flips the flag and swaps the checkbox image before acting on the list.
            selectAllChecked = !selectAllChecked;

            selectAllImage.setImageResource(selectAllChecked ?
                    R.drawable.ic_checkbox_checked :
                    R.drawable.ic_checkbox_unchecked);

            if (selectAllChecked) {
                // Only contacts not yet chosen are added. This avoids duplicate entries from
                // earlier taps, and selectedContacts.size() still counts picks carried over from
                // other areas.
                if (!contacts.isEmpty()) {
                    for (ContactFourBean contact : contacts) {
                        // The cap is checked before each add. With 30 as the cap and 28 already
                        // picked, the loop adds two unchosen contacts and stops.
                        if (selectedContacts.size() >= maxSelectCount)
                            break;
                        if (!contact.isChoose()) {
                            contact.setChoose(true);
                            selectedContacts.add(contact);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    // With nothing listed, the flag and image are still toggled even though no
                    // contact changed.
                    ToastUtils.show("成员列表未空");
                }
            }else {
                // Clearing empties the whole selection, including picks from other areas, while
                // only the contacts now shown are unmarked.
                selectedContacts.clear();
                for (ContactFourBean contact : contacts) {
                    if (contact.isChoose())
                        contact.setChoose(false);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onStart, so events stop once the screen is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN thread mode is needed because updateSelection notifies the tree adapter and starts
     * view-bound requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // A click event carries the org code as a String. A choose event carries an AreaNameBean,
        // and a null bean is ignored.
        if ("EVENT_CONTACT_ORGANIZATION_CLICK".equals(event.getMessage())) {
            updateSelection((String) event.getData());
        } else if ("EVENT_AREA_ORGANIZATION_CHOOSE".equals(event.getMessage())) {
            AreaNameBean areaNameBean = (AreaNameBean) event.getData();
            if (null != areaNameBean)
                updateSelection(areaNameBean.getOnlyCode());
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, and EventBus throws if the
        // same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Wraps rootOrg as the single level-one node and copies its descendants into levels two to
     * four, using pid as both pid and onlyCode. Null children are skipped, and nothing below level
     * four is copied.
     */
    public final List<AreaNameOneBean> buildRootArea(OrgTreeBean rootOrg) {
        List<AreaNameOneBean> trees = new ArrayList<>();
        //一级网格
        AreaNameOneBean areaNameOneBean = new AreaNameOneBean();
        areaNameOneBean.setPid(rootOrg.getPid());
        areaNameOneBean.setOnlyCode(rootOrg.getPid());
        areaNameOneBean.setName(rootOrg.getName());
        //二级网格
        List<AreaNameTwoBean> areaNameTwoBeanList = new ArrayList<>();
        // A child list is copied only when it has more than one entry. A node with exactly one
        // child is treated as a leaf: if rootOrg has children [A], A is dropped, the level-one
        // list is empty and the root is flagged choose.
        if (null != rootOrg.getChildrens() && rootOrg.getChildrens().size() > 1) {
            for (OrgTreeBean twoBean : rootOrg.getChildrens()) {
                if (null != twoBean) {
                    AreaNameTwoBean areaNameTwoBean = new AreaNameTwoBean();
                    areaNameTwoBean.setPid(twoBean.getPid());
                    areaNameTwoBean.setOnlyCode(twoBean.getPid());
                    areaNameTwoBean.setName(twoBean.getName());
                    List<AreaNameThreeBean> threeBeanList = new ArrayList<>();
                    if (null != twoBean.getChildrens() && twoBean.getChildrens().size() > 1) {
                        for (OrgTreeBean threeBean : twoBean.getChildrens()) {
                            if (null != threeBean) {
                                AreaNameThreeBean threeBean1 = new AreaNameThreeBean();
                                threeBean1.setPid(threeBean.getPid());
                                threeBean1.setOnlyCode(threeBean.getPid());
                                threeBean1.setName(threeBean.getName());
                                List<AreaNameFourBean> fourBeanList = new ArrayList<>();
                                if (null != threeBean.getChildrens() &&
                                        threeBean.getChildrens().size() > 1) {
                                    for (OrgTreeBean fourBean : threeBean.getChildrens()) {
                                        if (null != fourBean) {
                                            AreaNameFourBean areaNameChild = new AreaNameFourBean();
                                            areaNameChild.setPid(fourBean.getPid());
                                            areaNameChild.setOnlyCode(fourBean.getPid());
                                            areaNameChild.setName(fourBean.getName());
                                            // Level-four nodes are always flagged choose, which
                                            // makes them the leaves that updateSelection may
                                            // clear.
                                            areaNameChild.setChoose(true);
                                            fourBeanList.add(areaNameChild);
                                        }
                                    }
                                }
                                threeBean1.setChildrens(fourBeanList);
                                // A node left with no copied children becomes a choosable leaf.
                                // This applies at every level, including single-child nodes that
                                // were cut short.
                                if (fourBeanList.size() == 0) {
                                    threeBean1.setChoose(true);
                                }
                                threeBeanList.add(threeBean1);
                            }
                        }
                    }
                    areaNameTwoBean.setChildrens(threeBeanList);

                    if (threeBeanList.size() == 0) {
                        areaNameTwoBean.setChoose(true);
                    }
                    areaNameTwoBeanList.add(areaNameTwoBean);

                }
            }
        }
        areaNameOneBean.setChildrens(areaNameTwoBeanList);
        if (areaNameTwoBeanList.size() == 0) {
            areaNameOneBean.setChoose(true);
        }
        trees.add(areaNameOneBean);

        return trees;
    }


    /**
     * Builds the same four-level shape as buildRootArea, except that fourBeans itself is left out
     * and each of its non-null children becomes a level-one node. Its child list is iterated
     * without a null check. The lower levels keep the more-than-one rule, so a single grandchild
     * is dropped and its parent becomes a leaf.
     */
    public final List<AreaNameOneBean> buildChildArea(OrgTreeBean fourBeans) {
        List<AreaNameOneBean> areaNameBeans = new ArrayList<>();
        //一级网格
        for (OrgTreeBean tempOneBean : fourBeans.getChildrens()) {
            if (null != tempOneBean) {
                AreaNameOneBean areaNameOneBean = new AreaNameOneBean();
                areaNameOneBean.setPid(tempOneBean.getPid());
                areaNameOneBean.setOnlyCode(tempOneBean.getPid());
                areaNameOneBean.setName(tempOneBean.getName());
                //二级网格
                List<AreaNameTwoBean> areaNameTwoBeanList = new ArrayList<>();
                if (null != tempOneBean.getChildrens() && tempOneBean.getChildrens().size() > 1) {
                    for (OrgTreeBean twoBean : tempOneBean.getChildrens()) {
                        if (null != twoBean) {
                            AreaNameTwoBean areaNameTwoBean = new AreaNameTwoBean();
                            areaNameTwoBean.setPid(twoBean.getPid());
                            areaNameTwoBean.setOnlyCode(twoBean.getPid());
                            areaNameTwoBean.setName(twoBean.getName());
                            List<AreaNameThreeBean> threeBeanList = new ArrayList<>();
                            if (null != twoBean.getChildrens() && twoBean.getChildrens().size() > 1) {
                                for (OrgTreeBean threeBean : twoBean.getChildrens()) {
                                    if (null != threeBean) {
                                        AreaNameThreeBean threeBean1 = new AreaNameThreeBean();
                                        threeBean1.setPid(threeBean.getPid());
                                        threeBean1.setOnlyCode(threeBean.getPid());
                                        threeBean1.setName(threeBean.getName());
                                        List<AreaNameFourBean> fourBeanList = new ArrayList<>();
                                        if (null != threeBean.getChildrens() &&
                                                threeBean.getChildrens().size() > 1) {
                                            for (OrgTreeBean fourBean : threeBean.getChildrens()) {
                                                if (null != fourBean) {
                                                    AreaNameFourBean areaNameChild = new AreaNameFourBean();
                                                    areaNameChild.setPid(fourBean.getPid());
                                                    areaNameChild.setOnlyCode(fourBean.getPid());
                                                    areaNameChild.setName(fourBean.getName());
                                                    areaNameChild.setChoose(true);
                                                    fourBeanList.add(areaNameChild);
                                                }
                                            }
                                        }
                                        threeBean1.setChildrens(fourBeanList);
                                        if (fourBeanList.size() == 0) {
                                            threeBean1.setChoose(true);
                                        }
                                        threeBeanList.add(threeBean1);
                                    }
                                }
                            }
                            areaNameTwoBean.setChildrens(threeBeanList);

                            if (threeBeanList.size() == 0) {
                                areaNameTwoBean.setChoose(true);
                            }
                            areaNameTwoBeanList.add(areaNameTwoBean);

                        }
                    }
                }
                areaNameOneBean.setChildrens(areaNameTwoBeanList);
                if (areaNameTwoBeanList.size() == 0) {
                    areaNameOneBean.setChoose(true);
                }
                areaNameBeans.add(areaNameOneBean);
            }
        }
        return areaNameBeans;
    }

    /**
     * Requests page 1 with size 10000 of the members under pid, which fetches the whole member
     * list in one call. A nonzero response code shows the server message and leaves contacts
     * unchanged.
     */
    public final void loadMembers(String pid) {
        apiService.getOrgTreeUser(
                pid,
                1,
                10000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, true) {

                    @Override
                    public void handleResponse(Object data) {
                        BaseResponse response = (BaseResponse) data;
                        boolean error = response.getCode() != 0;
                        if (error) {
                            ToastUtils.show(response.getMsg());
                        } else {
                            // Every successful response clears contacts first. When several loads
                            // are in flight, the one that arrives last decides what is shown.
                            contacts.clear();
                            PagingSearch pagingSearch = (PagingSearch) response.getData();
                            List<ContactFourBean> list = pagingSearch.getList();

                            // Entries are appended in response order, and a pid already added is
                            // skipped. For pids [a, b, a] the list becomes [a, b], keeping the
                            // first a.
                            if (null != list && !list.isEmpty()) {
                                // Append only contacts that are not listed yet
                                for (ContactFourBean contact : list) {
                                    boolean b = false;
                                    for (ContactFourBean uuidName : contacts) {
                                        if (contact.getPid().equals(uuidName.getPid())) {
                                            b = true;
                                            break;
                                        }
                                    }
                                    if (!b) {
                                        // The work phone is copied into the phone field, so the
                                        // adapter shows the work number for each contact.
                                        contact.setPhone(contact.getWorkPhone());
                                        contacts.add(contacts.size(), contact);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Adds nothing to the base error handling, so failures are handled
                        // entirely by BaseSubscriber.
                        super.onError(e);
                    }
                });
    }

    /**
     * Stores the list for updateSelection, then expands every level-one to level-three node that
     * has children. Level-four nodes have no children to expand. The beans are then turned into
     * TreeItems that replace all current tree rows. Until this runs, updateSelection finds nothing
     * to match.
     */
    public static void bindAreaTree(AssignChooseNumberActivity activity, List<AreaNameOneBean> areaList) {
        activity.areaList = areaList;
        for (AreaNameOneBean oneBean : activity.areaList) {
            if (null != oneBean.getChildrens() && oneBean.getChildrens().size() > 0) {
                oneBean.setExpand(true);
                for (AreaNameTwoBean twoBean : oneBean.getChildrens()) {
                    if (null != twoBean.getChildrens() && twoBean.getChildrens().size() > 0) {
                        twoBean.setExpand(true);
                        for (AreaNameThreeBean threeBean : twoBean.getChildrens()) {
                            if (null != threeBean.getChildrens() && threeBean.getChildrens().size() > 0) {
                                threeBean.setExpand(true);
                            }
                        }
                    }
                }
            }
        }
        List<TreeItem> areaTrees = ItemHelperFactory.createItems(activity.areaList);
        activity.treeAdapter.getItemManager().replaceAllItem(areaTrees);
    }

}
