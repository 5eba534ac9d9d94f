/*
 * Holds one fill-in item of a sponsor task, with its answer choices, extension entries and
 * attached files, and converts between the forms those answers and files take. Files move between
 * fileUrl (either comma-separated links or a JSON array of file beans), fileList and
 * localImagList: fileUrl2FileList and fileUrl2ImageItem expand fileUrl, while initSubmitCheckFile
 * turns localImagList back into fileList and stores its JSON in fileUrl. Answers move from
 * answerId into answerList checks through setAnswerListChecked, and back into answerId through the
 * initSubmitCheck methods. Those check methods compare each new value with a baseline kept in
 * fileUrlLast or answerIdLast and record the result in isUpdate. The item crosses Android
 * components as a Parcelable.
 */
package com.zenrira.bririlia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.util.treeitem.SponsorTreeItem;

import app.util.AppUtils;
import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tree recycler view library annotation names SponsorTreeItem as the item class paired with
 * this bean.
 */
@TreeDataType(iClass = SponsorTreeItem.class)
public class AssiginTaskSponsorFillBean extends BaseBean implements Serializable, Parcelable {

    public String id;
    public String fromId;
    public boolean isFile;
    public String name;
    public String comments;
    public String range;
    public boolean required;
    public int sorted;
    public String tablName;
    /**
     * type picks the submit path: 0, 1, 11 and 12 take answerId from checked answers in
     * initSubmitCheckText; 2, 3, 4, 6, 7 and 13 take it from entered values in
     * initSubmitCheckTextInput; 5 also counts as a file upload in isFileUpload.
     */
    public int type;
    public String fileUrl;
    /**
     * Set by the submit checks to whether the newly built fileUrl or answerId differs from its
     * baseline; when both checks reach their comparison, the later one wins.
     */
    public boolean isUpdate;
    public String answerId;

    public String signType;
    public String correlationId;
    public String correlationAnswerId;
    public boolean isHintCorrelation;
    public boolean isInitChecked;

    /**
     * Baselines for the change check: each is filled only while empty, on the first submit check
     * or through setAnswerIdLast, so later checks compare against that first value, not the
     * previous submission.
     */
    public String fileUrlLast;
    public String answerIdLast;

    public String field;

    public boolean canModify;

    public List<ImageItem> localImagList;//本地图片

    public List<AssiginTaskSponsorFillAnswerBean> answerList;

    public List<AssiginTaskSponsorFillExtendBean> extend;

    public List<AssiginTaskSponsorFillFileBean> fileList;

    /**
     * Fills fileList from fileUrl only when fileList is null or empty, so an existing list is
     * never overwritten.
     */
    public void fileUrl2FileList() {
        if (AppUtils.hasText(fileUrl)) {
            if (fileList == null || fileList.size() == 0) {
                if (fileList == null) {
                    fileList = new ArrayList<>();
                }
                // A value starting with http is taken as comma-separated links, one file bean per
                // link; anything else is read as a JSON array of file beans, such as the JSON
                // initSubmitCheckFile writes.
                if (fileUrl.startsWith("http")) {
                    //是连接
                    String[] fileArr = fileUrl.split(",");
                    AssiginTaskSponsorFillFileBean sponsorFillFileBeanTemp;
                    for (String temp : fileArr) {
                        sponsorFillFileBeanTemp = new AssiginTaskSponsorFillFileBean();
                        sponsorFillFileBeanTemp.setFileUrl(temp);
                        fileList.add(sponsorFillFileBeanTemp);
                    }
                } else {
                    List<AssiginTaskSponsorFillFileBean> parsedFiles = null;
                    // A parse failure is swallowed; fileList then stays the empty list created
                    // above.
                    try {
                        parsedFiles = JSON.parseArray(fileUrl, AssiginTaskSponsorFillFileBean.class);
                    } catch (Exception e) {
                    }
                    if (parsedFiles != null && parsedFiles.size() > 0) {
                        fileList.addAll(parsedFiles);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds localImagList from fileUrl using the same two formats as fileUrl2FileList;
     * localImagList is non-null afterwards even when fileUrl has no text.
     */
    public void fileUrl2ImageItem() {
        if (localImagList == null) {
            localImagList = new ArrayList<>();
        }
        if (AppUtils.hasText(fileUrl)) {
            List<ImageItem> temp = null;
            List<AssiginTaskSponsorFillFileBean> tt = null;
            if (fileUrl.startsWith("http")) {
                //是连接
                String[] fileArr = fileUrl.split(",");
                temp = new ArrayList<>();
                ImageItem tempit;
                for (String temp1 : fileArr) {
                    tempit = new ImageItem();
                    tempit.path = temp1;
                    temp.add(tempit);
                }
            } else {
                try {
                    tt = JSON.parseArray(fileUrl, AssiginTaskSponsorFillFileBean.class);
                } catch (Exception e) {
                }
                // An empty or unparsable JSON array leaves temp null, so the existing images are
                // kept.
                if (tt != null && tt.size() > 0) {
                    temp = new ArrayList<>();
                    ImageItem tempit;
                    for (AssiginTaskSponsorFillFileBean aa : tt) {
                        tempit = new ImageItem();
                        tempit.name = aa.getFileName();
                        tempit.path = aa.getFileUrl();
                        temp.add(tempit);
                    }
                }
            }
            // Contents are replaced in place rather than by a new list, so holders of the
            // localImagList reference see the change.
            if (temp != null) {
                if (localImagList.size() > 0) {
                   localImagList.clear();
                }
                localImagList.addAll(temp);
            }
        }
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswerIdLast() {
        return answerIdLast;
    }

    /**
     * Joins the ids of checked answers with commas in list order, e.g. ids 3, 5, 8 with 3 and 8
     * checked give "3,8"; returns null when answerList is null, empty or has nothing checked.
     */
    public String getAnswerIsCheck() {
        String answerIsCheck = null;
        StringBuilder answerIsCheckTemp = null;
        if ((answerList != null) && (answerList.size() > 0)) {
            for (int i = 0; i < answerList.size(); i++) {
                if (answerList.get(i).isChecked()) {
                    if (answerIsCheckTemp == null) {
                        answerIsCheckTemp = new StringBuilder(answerList.get(i).getId());
                    } else {
                        answerIsCheckTemp.append(",");
                        answerIsCheckTemp.append(answerList.get(i).getId());
                    }
                }
            }
            if (answerIsCheckTemp != null) {
                answerIsCheck = answerIsCheckTemp.toString();
            }
        }
        return answerIsCheck;
    }

    public List<AssiginTaskSponsorFillAnswerBean> getAnswerList() {
        return answerList;
    }

    /**
     * Joins each answer's codeVal that has text, skipping blank ones, e.g. codeVals "a", null, "c"
     * give "a,c"; returns null when none qualifies.
     */
    public String getAnswerListCodeVal() {
        String answerIsCheck = null;
        StringBuilder answerIsCheckTemp = null;
        if ((answerList != null) && (answerList.size() > 0)) {
            for (int i = 0; i < answerList.size(); i++) {
                if (AppUtils.hasText(answerList.get(i).getCodeVal())) {
                    if (answerIsCheckTemp == null) {
                        answerIsCheckTemp = new StringBuilder();
                        answerIsCheckTemp.append(answerList.get(i).getCodeVal());
                    } else {
                        answerIsCheckTemp.append(",");
                        answerIsCheckTemp.append(answerList.get(i).getCodeVal());
                    }
                }
            }
        }
        if (answerIsCheckTemp != null) {
            answerIsCheck = answerIsCheckTemp.toString();
        }
        return answerIsCheck;
    }

    public String getComments() {
        return comments;
    }

    public String getCorrelationAnswerId() {
        return correlationAnswerId;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public List<AssiginTaskSponsorFillExtendBean> getExtend() {
        return extend;
    }

    public String getField() {
        return field;
    }

    public List<AssiginTaskSponsorFillFileBean> getFileList() {
        return fileList;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileUrlLast() {
        return fileUrlLast;
    }

    public String getFromId() {
        return fromId;
    }

    public String getId() {
        return id;
    }

    public List<ImageItem> getLocalImagList() {
        return localImagList;
    }

    /**
     * Null name and range come back as empty strings, so callers can use them without null checks.
     */
    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public String getRange() {
        if (range == null) {
            return "";
        }
        return range;
    }

    public String getSignType() {
        return signType;
    }

    public int getSorted() {
        return sorted;
    }

    public String getTablName() {
        return tablName;
    }

    public int getType() {
        return type;
    }

    /**
     * Runs the file check before the text check; since both may set isUpdate, the text result wins
     * whenever initSubmitCheckText reaches its comparison.
     */
    public void initSubmitCheck() {
        initSubmitCheckFile();
        initSubmitCheckText();
    }

    /**
     * Copies localImagList into fresh file beans in fileList, stores their JSON in fileUrl and
     * sets isUpdate when that JSON differs from fileUrlLast; with no local images nothing changes.
     */
    public void initSubmitCheckFile() {
        if (localImagList != null && localImagList.size() > 0) {
            if (fileList == null) {
                fileList = new ArrayList<>();
            } else if (fileList.size() > 0){
                fileList.clear();
            }
            AssiginTaskSponsorFillFileBean temp1;
            for (int i = 0; i < localImagList.size(); i++) {
                temp1 = new AssiginTaskSponsorFillFileBean();
                temp1.setFileName(localImagList.get(i).name);
                temp1.setFileUrl(localImagList.get(i).path);
                fileList.add(temp1);
            }
            String newFileUrl = JSON.toJSONString(fileList);
            // On the first call the baseline becomes the current fileUrl, or a fixed marker string
            // when fileUrl is empty, so the comparison below always has a non-null value.
            if (AppUtils.isEmpty(fileUrlLast)) {
                //如果从未请求过,存入一个初始化状态数据
                if (AppUtils.isEmpty(fileUrl)) {
                    fileUrlLast = "fileUrl_null_init";
                } else {
                    fileUrlLast = fileUrl;
                }
            }
            // Only fileUrl is overwritten; fileUrlLast keeps its first value, so going back to the
            // original files on a later call sets isUpdate back to false.
            isUpdate = !fileUrlLast.equals(newFileUrl);

            fileUrl = newFileUrl;
        }
    }

    /**
     * For types 0, 1, 11 and 12, stores the checked answer ids from getAnswerIsCheck in answerId
     * and sets isUpdate against answerIdLast; when nothing is checked or the type differs,
     * answerId and isUpdate stay unchanged.
     */
    public void initSubmitCheckText() {
        if ((answerList != null) && (answerList.size() > 0)) {
            String tempStr = null;
            if (type == 0 || type == 1 || type == 11 || type == 12) {
                tempStr = getAnswerIsCheck();
            }
            if (AppUtils.hasText(tempStr)) {
                if (AppUtils.isEmpty(answerIdLast)) {
                    //如果从未请求过,存入一个初始化状态数据
                    if (AppUtils.isEmpty(answerId)) {
                        answerIdLast = "answerId_null_init";
                    } else {
                        answerIdLast = answerId;
                    }
                }
                isUpdate = !answerIdLast.equals(tempStr);

                answerId = tempStr;
            }
        }
    }

    /**
     * Builds answerId from entered values instead of checks: types 2, 4 and 6 take the first
     * answer's codeVal, 7 its code, and 3 and 13 join the codeVals that have text. Other types and
     * blank results change nothing; the baseline and isUpdate follow the same rules as
     * initSubmitCheckText.
     */
    public void initSubmitCheckTextInput() {
        if ((answerList != null) && (answerList.size() > 0)) {
            String tempStr = null;
            if (type == 2 || type == 4 || type == 6) {
                tempStr = answerList.get(0).getCodeVal();
            } else if (type == 7) {
                tempStr = answerList.get(0).getCode();
            }else if (type == 3 || type == 13){
                StringBuilder tempSB = null;
                int xx = answerList.size();
                // Type 13 looks at no more than the first two answers, e.g. codeVals "a", "b", "c"
                // give "a,b".
                if (type == 13) {
                    xx = xx > 2 ? 2 : xx;
                }
                for (int i = 0; i < xx; i++) {
                    if (AppUtils.hasText(answerList.get(i).getCodeVal())) {
                        if (tempSB == null) {
                            tempSB = new StringBuilder(answerList.get(i).getCodeVal());
                        } else {
                            tempSB.append(",");
                            tempSB.append(answerList.get(i).getCodeVal());
                        }
                    }
                }
                if (tempSB == null) {
                    tempStr = "";
                } else {
                    tempStr = tempSB.toString();
                }
            }
            if (AppUtils.hasText(tempStr)) {
                if (AppUtils.isEmpty(answerIdLast)) {
                    //如果从未请求过,存入一个初始化状态数据
                    if (AppUtils.isEmpty(answerId)) {
                        answerIdLast = "answerId_null_init";
                    } else {
                        answerIdLast = answerId;
                    }
                }
                isUpdate = !answerIdLast.equals(tempStr);

                answerId = tempStr;
            }
        }
    }

    public boolean isCanModify() {
        return canModify;
    }

    public boolean isFile() {
        return isFile;
    }

    /**
     * A file upload is either flagged by isFile or has type 5.
     */
    public boolean isFileUpload() {
        return isFile || type == 5;
    }

    public boolean isHintCorrelation() {
        return isHintCorrelation;
    }

    public boolean isInitChecked() {
        return isInitChecked;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, as the Parcel constructor does;
     * a field added to one of the three must be added to all at the same position. Fields not
     * written there, such as signType, canModify, the two baselines and localImagList, keep their
     * current values here.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.fromId = source.readString();
        this.isFile = source.readByte() != 0;
        this.name = source.readString();
        this.comments = source.readString();
        this.range = source.readString();
        this.required = source.readByte() != 0;
        this.sorted = source.readInt();
        this.tablName = source.readString();
        this.type = source.readInt();
        this.fileUrl = source.readString();
        this.isUpdate = source.readByte() != 0;
        this.answerId = source.readString();
        this.field = source.readString();
        this.answerList = new ArrayList<AssiginTaskSponsorFillAnswerBean>();
        source.readList(this.answerList, AssiginTaskSponsorFillItemBean.class.getClassLoader());
        this.extend = new ArrayList<AssiginTaskSponsorFillExtendBean>();
        source.readList(this.extend, AssiginTaskSponsorFillItemBean.class.getClassLoader());
        this.fileList = new ArrayList<AssiginTaskSponsorFillFileBean>();
        source.readList(this.fileList, AssiginTaskSponsorFillFileBean.class.getClassLoader());
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    /**
     * Keeps the first baseline: a new value is stored only while the current answerIdLast is
     * empty.
     */
    public void setAnswerIdLast(String answerIdLast) {
        if (AppUtils.isEmpty(this.answerIdLast)) {
            this.answerIdLast = answerIdLast;
        }
    }

    public void setAnswerList(List<AssiginTaskSponsorFillAnswerBean> answerList) {
        this.answerList = answerList;
    }

    /**
     * True when id is one of the comma-separated values of answerId: "12,15" holds "15" but not
     * "1".
     */
    public boolean hasAnswerId(String id) {
        // A null id gives false, since split never yields null parts.
        return AppUtils.hasText(answerId) && Arrays.asList(answerId.split(",")).contains(id);
    }

    /**
     * Marks each answer whose id is one of the comma-separated values of answerId. It only sets
     * checks and never clears ones already set.
     */
    public void setAnswerListChecked() {
        if ((answerList != null) && (answerList.size() > 0)) {
            if (AppUtils.hasText(answerId)) {
                for (AssiginTaskSponsorFillAnswerBean fillAnswerBean : answerList) {
                    if (hasAnswerId(fillAnswerBean.getId())) {
                        fillAnswerBean.setChecked(true);
                    }
                }
            }
        }
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCorrelationAnswerId(String correlationAnswerId) {
        this.correlationAnswerId = correlationAnswerId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public void setExtend(List<AssiginTaskSponsorFillExtendBean> extend) {
        this.extend = extend;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setFile(boolean file) {
        isFile = file;
    }

    public void setFileList(List<AssiginTaskSponsorFillFileBean> fileList) {
        this.fileList = fileList;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileUrlLast(String fileUrlLast) {
        this.fileUrlLast = fileUrlLast;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setHintCorrelation(boolean hintCorrelation) {
        this.isHintCorrelation = hintCorrelation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitChecked(boolean initChecked) {
        isInitChecked = initChecked;
    }

    public void setLocalImagList(List<ImageItem> localImagList) {
        this.localImagList = localImagList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setSorted(int sorted) {
        this.sorted = sorted;
    }

    public void setTablName(String tablName) {
        this.tablName = tablName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    /**
     * The order of writes defines the parcel layout; the lists go through writeList, so their
     * elements must themselves be writable to a Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.fromId);
        dest.writeByte(this.isFile ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.comments);
        dest.writeString(this.range);
        dest.writeByte(this.required ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sorted);
        dest.writeString(this.tablName);
        dest.writeInt(this.type);
        dest.writeString(this.fileUrl);
        dest.writeByte(this.isUpdate ? (byte) 1 : (byte) 0);
        dest.writeString(this.answerId);
        dest.writeString(this.field);
        dest.writeList(this.answerList);
        dest.writeList(this.extend);
        dest.writeList(this.fileList);
    }

    public AssiginTaskSponsorFillBean() {
    }

    /**
     * Used by CREATOR and mirrors readFromParcel; fields left out of the parcel start at Java
     * defaults, e.g. canModify false and localImagList null.
     */
    public AssiginTaskSponsorFillBean(Parcel in) {
        this.id = in.readString();
        this.fromId = in.readString();
        this.isFile = in.readByte() != 0;
        this.name = in.readString();
        this.comments = in.readString();
        this.range = in.readString();
        this.required = in.readByte() != 0;
        this.sorted = in.readInt();
        this.tablName = in.readString();
        this.type = in.readInt();
        this.fileUrl = in.readString();
        this.isUpdate = in.readByte() != 0;
        this.answerId = in.readString();
        this.field = in.readString();
        this.answerList = new ArrayList<AssiginTaskSponsorFillAnswerBean>();
        in.readList(this.answerList, AssiginTaskSponsorFillItemBean.class.getClassLoader());
        this.extend = new ArrayList<AssiginTaskSponsorFillExtendBean>();
        in.readList(this.extend, AssiginTaskSponsorFillExtendBean.class.getClassLoader());
        this.fileList = new ArrayList<AssiginTaskSponsorFillFileBean>();
        in.readList(this.fileList, AssiginTaskSponsorFillFileBean.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays when reading this type back from a
     * Parcel.
     */
    public static final Creator<AssiginTaskSponsorFillBean> CREATOR = new Creator<AssiginTaskSponsorFillBean>() {
        @Override
        public AssiginTaskSponsorFillBean createFromParcel(Parcel source) {
            return new AssiginTaskSponsorFillBean(source);
        }

        @Override
        public AssiginTaskSponsorFillBean[] newArray(int size) {
            return new AssiginTaskSponsorFillBean[size];
        }
    };
}
