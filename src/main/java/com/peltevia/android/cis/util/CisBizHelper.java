/*
 * Helpers that sit between the UI and the local database for the exhibition data. They read the
 * common fields of server replies, build and parse the vCard text used in visitor and exhibitor QR
 * codes, and turn booth records from IApplication.mDb into CisBooth objects. Each booth is placed
 * at the centre point of its from/to corners, and its hall is looked up from CisConstants.halls.
 * The QR builders and parseQrCode share markers: a visitor code carries an x-ID line and an
 * exhibitor code carries the booth number prefixed with 展位号 in its NOTE line, which is how
 * parseQrCode tells the two apart.
 */
package com.peltevia.android.cis.util;

import com.peltevia.android.cis.IApplication;
import com.peltevia.android.cis.model.CisBooth;
import com.peltevia.android.cis.model.CisConstants;
import com.peltevia.android.cis.model.CisExhibitor;
import com.peltevia.android.cis.model.CisHall;
import com.peltevia.android.cis.model.CisRecommendItem;
import com.peltevia.android.cis.model.CisRecommendLine;
import com.peltevia.android.cis.model.CisVisitor;
import com.peltevia.android.cis.model.CisZwh;
import com.peltevia.android.cis.model.GPoint;
import com.peltevia.android.cis.model.IScanable;
import com.peltevia.android.cis.net.RespModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 帮助处理展会相关信息的工具类
 *
 */
public class CisBizHelper {

    /**
     * 服务端获取的公共JSON数据的解析
     */
    public static void parseCommonJsonForRespModel(RespModel model, JSONObject json) {
        // Keys that are absent leave the model's current values untouched. A value of the wrong
        // type throws and is logged, and any field set before the failure stays set.
        try {
            if (json.has("success")) {
                boolean json_success = json.getBoolean("success");
                model.setSuccess(json_success);
            }
            if (json.has("msg")) {
                String json_msg = json.getString("msg");
                model.setMsg(json_msg);
            }
        } catch (Exception e) {
            Log.e("parseCommonJsonForRespModel:" + e.getMessage());
        }
    }

    /**
     * 组装参观证二维码信息
     */
    public static String formatVCard(CisVisitor v) {
        // Blank fields are left out entirely; the x-ID line is what parseQrCode later uses to
        // recognise a visitor code.
        StringBuffer qrcode = new StringBuffer("BEGIN:VCARD\n");
        if (Util.isNotBlank(v.getId()))
            qrcode.append("x-ID:").append(v.getId()).append("\n");
        if (Util.isNotBlank(v.getName()))
            qrcode.append("FN:").append(v.getName()).append("\n");
        if (Util.isNotBlank(v.getCompany()))
            qrcode.append("ORG:").append(v.getCompany()).append("\n");
        if (Util.isNotBlank(v.getPhone()))
            qrcode.append("TEL:").append(v.getPhone()).append("\n");
        if (Util.isNotBlank(v.getEmail()))
            qrcode.append("EMAIL:").append(v.getEmail()).append("\n");

        // These four fixed lines are appended to every code, whatever the visitor's data.
        qrcode.append("x-EXTRA:ASFDASFDASFDWQEREWQRdasdfasfdasfdQRWQREQWREQWREdasfafsQWERQWRQWREASFSAFWQREEWQRSAAFAFDFSAF\n");
        qrcode.append("x-EXTRA2:ASFDASFDASFDWQEREWQRdasdfasfdasfdQRWQREQWREQWREdasfafsQWERQWRQWREASFSAFWQREEWQRSAAFAFDFSAF\n");
        qrcode.append("x-EXTRA3:ASFDASFDASFDWQEREWQRdasdfasfdasfdQRWQREQWREQWREdasfafsQWERQWRQWREASFSAFWQREEWQRSAAFAFDFSAF\n");
        qrcode.append("x-EXTRA4:ASFDASFDASFDWQEREWQRdasdfasfdasfdQRWQREQWREQWREdasfafsQWERQWRQWREASFSAFWQREEWQRSAAFAFDFSAF\n");

        qrcode.append("END:VCARD\n");
        return qrcode.toString();
    }

    /**
     * 组装参会商二维码信息
     */
    public static String formatVCard(CisExhibitor e) {
        // No x-ID line is written here, so parseQrCode reads this as an exhibitor code only when
        // the NOTE line with 展位号 is present; without a booth number, parseQrCode returns null.
        StringBuffer qrcode = new StringBuffer("BEGIN:VCARD\n");
        if (Util.isNotBlank(e.getContact()))
            qrcode.append("FN:").append(e.getContact()).append("\n");
        if (Util.isNotBlank(e.getName()))
            qrcode.append("ORG:").append(e.getName()).append("\n");
        if (Util.isNotBlank(e.getPhone()))
            qrcode.append("TEL:").append(e.getPhone()).append("\n");
        if (Util.isNotBlank(e.getWebsite()))
            qrcode.append("URL:").append(e.getWebsite()).append("\n");
        if (Util.isNotBlank(e.getAddress()))
            qrcode.append("ADR:").append(e.getAddress()).append("\n");
        if (Util.isNotBlank(e.getZwh()))
            qrcode.append("NOTE:").append("展位号").append(e.getZwh()).append("\n");

        qrcode.append("x-EXTRA:ASFDASFDASFDWQEREWQRdasdfasfdasfdQRWQREQWREQWREdasfafsQWERQWRQWREASFSAFWQREEWQRSAAFAFDFSAF\n");
        qrcode.append("x-EXTRA2:ASFDASFDASFDWQEREWQRdasdfasfdasfdQRWQREQWREQWREdasfafsQWERQWRQWREASFSAFWQREEWQRSAAFAFDFSAF\n");
        qrcode.append("x-EXTRA3:ASFDASFDASFDWQEREWQRdasdfasfdasfdQRWQREQWREQWREdasfafsQWERQWRQWREASFSAFWQREEWQRSAAFAFDFSAF\n");
        qrcode.append("x-EXTRA4:ASFDASFDASFDWQEREWQRdasdfasfdasfdQRWQREQWREQWREdasfafsQWERQWRQWREASFSAFWQREEWQRSAAFAFDFSAF\n");

        qrcode.append("END:VCARD\n");
        return qrcode.toString();
    }

    /**
     * 解析二维码,并保存为visitor或exhibitor
     */
    public static IScanable parseQrCode(String qrcode) {
        IScanable scaned = null;
        // Text without either marker, or null text, returns null.
        if (qrcode != null && (qrcode.indexOf("x-ID:") >= 0 || qrcode.indexOf("展位号") >= 0)) {
            VCardContact vcard = VCardUtil.parseVCard(qrcode);
            if (vcard.getId() != null) {// 是参观证
                CisVisitor visitor = new CisVisitor();
                scaned = visitor;// 需要保存的IScanable实体
                visitor.setId(vcard.getId());
                visitor.setPhone(vcard.getPhone());
                visitor.setEmail(vcard.getEmail());
                visitor.setCompany(vcard.getCompany());
                visitor.setName(vcard.getName());
                // Only scanned visitors are handed to IApplication here; the exhibitor branch
                // never saves what it builds.
                IApplication.instance.addVisitor(visitor);
            } else {// 参会商的二维码信息
                String booth = vcard.getNote();
                if (Util.isNotBlank(booth)) {
                    // Strips the prefix written by formatVCard, so a note of "展位号 A12" becomes
                    // "A12".
                    booth = booth.trim().replace("展位号", "").trim();
                }
                // 从本地DB查找参会商 | 创建新的参会商(本地DB没有的情况下新建,但不保存)
                CisExhibitor e = IApplication.mDb.queryExhibitorByNameAndBooth(vcard.getCompany(), booth);// 根据参展商名称和展位号查找参展商
                // When no local exhibitor matches both the name and the booth, a transient one is
                // built from the vCard fields.
                if (e == null) {
                    e = new CisExhibitor();
                    e.setName(vcard.getCompany());
                    e.setContact(vcard.getName());
                    e.setPhone(vcard.getPhone());
                    e.setWebsite(vcard.getWebsite());
                    e.setAddress(vcard.getAddress());
                    e.setZwh(booth);
                }
                scaned = e;
            }
        }
        return scaned;
    }

    /**
     * 会议信息的日期格式化
     */
    public static String formatDateTime(String time) {
        // Blank or null input yields an empty string instead of being parsed.
        if (Util.isBlank(time)) {
            return "";
        }
        Date d = TimeUtil.toDateFormat_1(time);
        return TimeUtil.toStringFormat_8(d);
    }

    /**
     * 通过展位号获取展馆ID
     */
    public static String getHallIdByZwh(String zwh) {
        // A blank booth number and a booth missing from the database both give null.
        if (Util.isNotBlank(zwh)) {
            CisZwh booth = IApplication.mDb.queryBoothByZwh(zwh);
            if (booth != null) {
                return booth.getZgh();
            }
        }
        return null;
    }

    /**
     * 通过展位号获取展馆
     */
    public static CisHall getHallByZwh(String zwh) {
        String hallId = getHallIdByZwh(zwh);
        if (hallId != null) {
            // Linear scan of the static hall list by id; the result is null when no hall matches.
            for (CisHall h : CisConstants.halls) {
                if (h.getId().equals(hallId)) {
                    return h;
                }
            }
        }
        return null;
    }

    /**
     * 通过展商获取展位
     *
     * @param e 按照展商来查询展位
     */
    public static CisBooth getBoothOfExhibitor(CisExhibitor e, boolean isPre) {
        CisZwh b = null;
        // The booth is looked up by exhibitor id alone, passing null for the booth number, and its
        // hall is then resolved from the booth number that is found.
        b = IApplication.mDb.queryBoothByExhibitorIdAndZwh(e.getId(), null);
        if (b != null) {
            return new CisBooth(e, GeometryUtil.getCenterPoint(b.getFrom(), b.getTo()), CisBizHelper.getHallByZwh(b.getZwh()));
        } else {
            return null;
        }
    }

    /**
     * 参会商名称和展位号组合为一个文字
     */
    public static String formatExhibitorNameAndZwh(CisExhibitor e) {
        String a = e.getName();
        String b = e.getZwh();
        // Missing parts become empty strings but the separating space stays, so the name "Acme"
        // with no booth gives "Acme ", and both missing gives " ".
        if (Util.isBlank(a)) {
            a = "";
        }
        if (Util.isBlank(b)) {
            b = "";
        }
        return a + " " + b;
    }

    /**
     * <li>获取指定展馆的Fwd展位列表
     */
    public static List<CisBooth> getFwdListByHallId(CisHall hall) {
        // Always returns a list, empty when the query gives null or nothing; these booths carry a
        // name and hall but no exhibitor.
        List<CisZwh> lzwh = IApplication.mDb.queryListForFwdByHallId(hall.getId());
        List<CisBooth> l = new ArrayList<CisBooth>();
        if (lzwh != null && lzwh.size() > 0) {
            for (CisZwh a : lzwh) {
                GPoint p = GeometryUtil.getCenterPoint(a.getFrom(), a.getTo());
                CisBooth booth = new CisBooth(null, p, hall);
                booth.setName(a.getName());
                l.add(booth);
            }
            return l;
        } else {
            return l;
        }
    }

    /**
     * <li>从数据库中获取线路推荐的列表
     */
    public static List<CisRecommendLine> getRecommendLineList() {
        List<CisRecommendLine> list = IApplication.mDb.queryListForRecommendLine();
        return list;
    }

    /**
     * <li>构建参观计划的列表
     */
    public static List<CisRecommendLine> getTourPlanList() {
        // Builds a single fixed entry in memory rather than reading the database.
        List<CisRecommendLine> list = new ArrayList<CisRecommendLine>();
        CisRecommendLine l = new CisRecommendLine("1", "参观计划");
        list.add(l);
        return list;
    }

    /**
     * <li>从数据库中获取线路推荐Item列表
     */
    public static List<CisBooth> getRecommendLineItems(String lineId, CisHall hall) {
        List<CisRecommendItem> rList = IApplication.mDb.queryListForRecommendItemByLineId(lineId);
        List<CisBooth> booths = new ArrayList<CisBooth>();
        if (rList != null && rList.size() > 0) {
            // Collects the exhibitor ids of the line's items so that all their booths come back
            // from one query.
            String[] cszIds = new String[rList.size()];
            for (int i = 0; i < rList.size(); i++) {
                cszIds[i] = rList.get(i).getLxczsid();
            }
            List<CisZwh> lzwh = IApplication.mDb.queryListForZwhByExhibitorIdList(cszIds);
            if (lzwh != null && lzwh.size() > 0) {
                for (CisZwh a : lzwh) {
                    GPoint p = GeometryUtil.getCenterPoint(a.getFrom(), a.getTo());
                    // Each booth's hall is found from its own booth number, so the items of one
                    // line can span several halls.
                    CisBooth booth = new CisBooth(null, p, CisBizHelper.getHallByZwh(a.getZwh()));
                    booth.setName(a.getName());
                    CisExhibitor ce = IApplication.mDb.queryExhibitorById(a.getOrgid());
                    // Booths whose org id has no exhibitor record are dropped, so the result can
                    // be shorter than the booth list.
                    if (ce != null) {
                        booth.setExhibitor(ce);
                        booths.add(booth);
                    }
                }
                return booths;
            } else {
                return booths;
            }
        } else {
            return booths;
        }
    }

    /**
     * 指定展馆的坐标缩小一半
     */
    public static GPoint scalePointDimension(GPoint p, CisHall hall) {
        // Only these two hall ids get halved coordinates, so (300, 120) becomes (150, 60); any
        // other hall returns the same point object.
        if ("20140723101136206374".equals(hall.getId())
                || "20140723101136206368".equals(hall.getId())) {
            return new GPoint(p.x / 2f, p.y / 2f);
        } else {
            return p;
        }
    }

    /**
     * 根据id取得所在展馆的index
     *
     * @return 展馆index
     */
    public static int getHallIndex(String id) {
        // An id not found in hallIds also yields 0, so it cannot be told apart from the first
        // hall.
        int ret = 0;
        for (int i = 0; i < CisConstants.hallIds.length; i++) {
            if (CisConstants.hallIds[i].equals(id)) {
                ret = i;
                break;
            }
        }
        return ret;
    }
}
