package com.meltelix.homemaking.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltelix.homemaking.data.bean.HouseInfo;
import com.meltelix.homemaking.data.bean.LeavingInfo;
import com.meltelix.homemaking.data.bean.MessageInfo;
import com.meltelix.homemaking.data.bean.SwapUser;
import com.meltelix.homemaking.data.bean.User;
import com.meltelix.homemaking.data.bean.Work;
import com.meltelix.homemaking.data.bean.WorkComment;
import com.meltelix.homemaking.data.bean.WorkDay;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The data of the company server stand-in and what its endpoints do to it: cleaners, their works
 * (jobs), house logs, leaves with shift swaps, and notices. Loaded from stubs/company-data.json,
 * whose day offsets become dates of the day the server starts; every change is kept in memory.
 * <p>
 * Status values, as the app's screens read them:
 * work 10 to serve, 20 in service (clocked in), 30 done (clocked out), 90/91 cancelled;
 * punch (WorkDay.workStartStatus/workStopStatus) 0 not yet, 10 normal, 20 missed, 30 abnormal,
 * 40 on leave; appeal 10 pending, 20 agreed, 30 refused;
 * leave 10 waiting for the swap cleaner, 20 waiting for the company, 30 granted, 40 refused;
 * message type 20 swap request; swap answer 20 agree, 21 refuse.
 */
class CompanyStore {

    /** China time: the app shows dates in GMT+8. */
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final LocalTime AM_START = LocalTime.of(8, 0), AM_END = LocalTime.of(12, 0);
    static final LocalTime PM_START = LocalTime.of(14, 0), PM_END = LocalTime.of(18, 0);
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");

    /** A refused request: code 1 (or 2 for a clock-in too far away) with its message. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }

        Refusal(String message) {
            this(1, message);
        }
    }

    static class Cleaner {
        String userId, mobile, password, nickName, headUrl;
        long updateAt;
    }

    static class Address {
        int id;
        String fullAddress, linkman, phone, lat, lng, amapLat, amapLng;
    }

    /** A work with the server-side facts the Work bean does not carry. */
    static class Job {
        Work work;
        Address address;
        String userId;
        /** Clock-in taken without being near the place (through an appeal). */
        boolean startAway;
        Integer startAppeal, stopAppeal;
        String startRemark, stopRemark, startImg, stopImg;
        Double stopLat, stopLng;
        Map<String, String> photos = new LinkedHashMap<>();

        boolean cancelled() {
            return work.getStatus() == Work.STATUS_NORMAL_CANCEL || work.getStatus() == Work.STATUS_INVALID_CANCEL;
        }
    }

    static class Leave {
        LeavingInfo info;
        String userId, swapUserId, swapRemark;
        LocalDateTime begin, end;
        long createdAt;
    }

    /** Shapes of the data file. */
    private static class DataFile {
        int clockInRadiusMeters;
        List<Cleaner> cleaners;
        List<Address> addresses;
        List<WorkData> works;
        List<JsonObject> houses;
        List<LeaveData> leaves;
        List<NoticeData> notices;
    }

    private static class WorkData {
        String serveNo, bookNo, userId, slot, cardName, smallCategoryName, remark, workStart, workStop;
        String comment, cleanerComment, startRemark, stopRemark;
        int addressId, day, status, hasLog, hasCheck;
        Integer startAppeal, stopAppeal;
    }

    private static class LeaveData {
        String applyNo, userId, beginTime, endTime, reason, swapUserId, swapRemark;
        int createdDay, beginDay, endDay, status;
    }

    private static class NoticeData {
        String noticeNo, time, title, publisher, content, remark;
        int day;
    }

    private final Gson gson = new Gson();
    private final int radius;
    private final Map<String, Cleaner> cleaners = new LinkedHashMap<>();
    private final List<Job> jobs = new ArrayList<>();
    private final Map<Integer, HouseInfo> houses = new HashMap<>();
    private final List<Leave> leaves = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    private int leaveSeq;

    CompanyStore(Path dataFile) throws IOException {
        DataFile data;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, DataFile.class);
        }
        LocalDate today = LocalDate.now(ZONE);
        radius = data.clockInRadiusMeters;
        for (Cleaner cleaner : data.cleaners) {
            cleaner.updateAt = System.currentTimeMillis();
            cleaners.put(cleaner.userId, cleaner);
        }
        Map<Integer, Address> addresses = new HashMap<>();
        for (Address address : data.addresses) {
            addresses.put(address.id, address);
        }
        for (WorkData w : data.works) {
            LocalDate day = today.plusDays(w.day);
            boolean am = "am".equals(w.slot);
            Job job = new Job();
            job.address = addresses.get(w.addressId);
            Work work = new Work();
            work.setServeNo(w.serveNo);
            work.setBookNo(w.bookNo);
            work.setStatus(w.status);
            work.setBookTime(millis(day, am ? AM_START : PM_START));
            work.setBookTimeStr(day.format(DATE));
            work.setTimeType(am ? 0 : 1);
            work.setTimeTypeStr(am ? "上午08:00-12:00" : "下午14:00-18:00");
            work.setSmallCategoryName(w.smallCategoryName);
            work.setRemark(w.remark);
            work.setLinkman(job.address.linkman);
            work.setAddressTelephone(job.address.phone);
            work.setFullAddress(job.address.fullAddress);
            work.setLat(job.address.lat);
            work.setLng(job.address.lng);
            work.setAmapLat(job.address.amapLat);
            work.setAmapLng(job.address.amapLng);
            work.setHasLog(w.hasLog);
            work.setHasCheck(w.hasCheck);
            work.setComment(w.comment);
            work.setCleanerComment(w.cleanerComment);
            if (w.workStart != null)
                work.setWorkStart(millis(day, LocalTime.parse(w.workStart)));
            if (w.workStop != null)
                work.setWorkStop(millis(day, LocalTime.parse(w.workStop)));
            job.work = work;
            job.startAppeal = w.startAppeal;
            job.stopAppeal = w.stopAppeal;
            job.startRemark = w.startRemark;
            job.stopRemark = w.stopRemark;
            assign(job, cleaners.get(w.userId));
            // cardName has no setter in Work, so it goes in through Gson like the real payload
            if (w.cardName != null) {
                JsonObject tree = gson.toJsonTree(work).getAsJsonObject();
                tree.addProperty("cardName", w.cardName);
                job.work = gson.fromJson(tree, Work.class);
            }
            jobs.add(job);
        }
        for (JsonObject house : data.houses) {
            HouseInfo info = gson.fromJson(house, HouseInfo.class);
            info.setId(info.getAddressId());
            houses.put(info.getAddressId(), info);
        }
        for (LeaveData l : data.leaves) {
            addLeave(l.applyNo, cleaners.get(l.userId), today.plusDays(l.beginDay).atTime(LocalTime.parse(l.beginTime)),
                    today.plusDays(l.endDay).atTime(LocalTime.parse(l.endTime)), l.reason, l.status, l.swapUserId,
                    l.swapRemark, millis(today.plusDays(l.createdDay), LocalTime.of(9, 0)));
        }
        for (NoticeData n : data.notices) {
            LocalDateTime at = today.plusDays(n.day).atTime(LocalTime.parse(n.time));
            JsonObject notice = new JsonObject();
            notice.addProperty("noticeNo", n.noticeNo);
            notice.addProperty("type", 10);
            notice.addProperty("typeStr", "公告");
            notice.addProperty("title", n.title);
            notice.addProperty("content", n.content);
            notice.addProperty("nickName", n.publisher);
            notice.addProperty("remark", n.remark);
            notice.addProperty("createdAt", at.atZone(ZONE).toInstant().toEpochMilli());
            notice.addProperty("createdAtStr", at.format(MINUTE));
            notices.add(notice);
        }
        notices.sort(Comparator.comparingLong((JsonObject n) -> n.get("createdAt").getAsLong()).reversed());
    }

    // ---- users ---------------------------------------------------------------------------------

    /** The user id the token was given to, or null. */
    String userOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Checks the password of the cleaner named by user id or mobile and gives a new token. */
    User login(String idOrMobile, String password) {
        Cleaner cleaner = cleaners.get(idOrMobile);
        if (cleaner == null) {
            for (Cleaner c : cleaners.values()) {
                if (c.mobile.equals(idOrMobile))
                    cleaner = c;
            }
        }
        if (cleaner == null || !cleaner.password.equals(password))
            throw new Refusal("账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, cleaner.userId);
        User user = user(cleaner);
        user.setToken(token);
        return user;
    }

    void changePassword(String userId, String oldPassword, String newPassword) {
        Cleaner cleaner = cleaners.get(userId);
        if (!cleaner.password.equals(oldPassword))
            throw new Refusal("原密码错误");
        if (newPassword == null || newPassword.isEmpty())
            throw new Refusal("新密码不能为空");
        cleaner.password = newPassword;
        cleaner.updateAt = System.currentTimeMillis();
    }

    private User user(Cleaner cleaner) {
        User user = new User();
        user.setUserId(cleaner.userId);
        user.setNickName(cleaner.nickName);
        user.setMobile(cleaner.mobile);
        user.setHeadUrl(cleaner.headUrl);
        user.setUpdateAt(cleaner.updateAt);
        return user;
    }

    // ---- works ---------------------------------------------------------------------------------

    /**
     * The cleaner's works: with startDateStr/endDateStr those booked in that span (either end may
     * be left out), newest first; with neither, today's in time order. Pages count from 1.
     */
    List<Work> listWorks(String userId, Map<String, String> query, int pageNum, int pageSize) {
        String from = query.get("startDateStr"), to = query.get("endDateStr");
        boolean range = !isEmpty(from) || !isEmpty(to);
        LocalDate start = isEmpty(from) ? LocalDate.MIN : parseDate(from);
        LocalDate end = isEmpty(to) ? LocalDate.MAX : parseDate(to);
        LocalDate today = LocalDate.now(ZONE);
        List<Job> found = new ArrayList<>();
        for (Job job : jobs) {
            LocalDate day = dayOf(job);
            if (job.userId.equals(userId)
                    && (range ? !day.isBefore(start) && !day.isAfter(end) : day.equals(today)))
                found.add(job);
        }
        Comparator<Job> byTime = Comparator.comparingLong(j -> j.work.getBookTime());
        found.sort(range ? byTime.reversed() : byTime);
        List<Work> works = new ArrayList<>();
        for (Job job : page(found, pageNum, pageSize))
            works.add(refresh(job));
        return works;
    }

    /** Clocks in when the position is within the clock-in radius of the job's place. */
    void startWork(String userId, String serveNo, double lat, double lng) {
        Job job = job(userId, serveNo);
        if (job.work.getStatus() != Work.STATUS_CREATE)
            throw new Refusal("该工单当前不能打上班卡");
        double distance = distance(lat, lng, Double.parseDouble(job.work.getLat()), Double.parseDouble(job.work.getLng()));
        if (distance > radius)
            throw new Refusal(2, "您距离服务地址约" + Math.round(distance) + "米，超出打卡范围（" + radius + "米），是否提交申诉？");
        clockIn(job);
    }

    private void clockIn(Job job) {
        job.work.setWorkStart(System.currentTimeMillis());
        job.work.setStatus(Work.STATUS_ARRANGED);
        job.work.setHasCheck(1);
    }

    /** Clocks out of a work in service, keeping the comment and the before/after photos. */
    void endWork(String userId, String serveNo, String lat, String lng, String comment, Map<String, String> photos) {
        Job job = job(userId, serveNo);
        if (job.work.getStatus() != Work.STATUS_ARRANGED)
            throw new Refusal("该工单不在服务中，不能打下班卡");
        job.work.setWorkStop(System.currentTimeMillis());
        job.work.setStatus(Work.STATUS_SERVICED);
        job.work.setComment(comment);
        job.stopLat = isEmpty(lat) ? null : Double.valueOf(lat);
        job.stopLng = isEmpty(lng) ? null : Double.valueOf(lng);
        job.photos.putAll(photos);
    }

    /** The house log of the work's place; a place never logged gives one with nothing chosen. */
    HouseInfo getHouseInfo(String userId, String serveNo) {
        Job job = job(userId, serveNo);
        HouseInfo info = houses.get(job.address.id);
        if (info == null) {
            info = new HouseInfo();
            info.setAddressId(job.address.id);
            info.setServeNo(serveNo);
            info.setUserId(userId);
        }
        return info;
    }

    /** Saves the house log of the work's place and marks the work as logged. */
    void saveHouseInfo(String userId, String serveNo, HouseInfo info) {
        Job job = job(userId, serveNo);
        HouseInfo old = houses.get(job.address.id);
        long now = System.currentTimeMillis();
        info.setId(job.address.id);
        info.setAddressId(job.address.id);
        info.setServeNo(serveNo);
        info.setUserId(userId);
        info.setCreatedAt(old == null ? now : old.getCreatedAt());
        info.setCreatedBy(old == null ? userId : old.getCreatedBy());
        info.setUpdatedAt(now);
        info.setUpdatedBy(userId);
        houses.put(job.address.id, info);
        job.work.setHasLog(1);
    }

    /** Sets the cleaner's comment on their works of the order. */
    void commentOrder(String userId, String bookNo, String comment) {
        boolean found = false;
        for (Job job : jobs) {
            if (job.userId.equals(userId) && job.work.getBookNo().equals(bookNo)) {
                job.work.setCleanerComment(comment);
                found = true;
            }
        }
        if (!found)
            throw new Refusal("订单不存在");
    }

    /** The finished works at the work's place (any cleaner's) with their comments, newest first. */
    List<WorkComment> listComments(String userId, String serveNo, int pageNum, int pageSize) {
        Job of = job(userId, serveNo);
        List<Job> found = new ArrayList<>();
        for (Job job : jobs) {
            if (job.address == of.address && job.work.getStatus() == Work.STATUS_SERVICED)
                found.add(job);
        }
        found.sort(Comparator.comparingLong((Job j) -> j.work.getBookTime()).reversed());
        List<WorkComment> comments = new ArrayList<>();
        for (Job job : page(found, pageNum, pageSize)) {
            WorkComment comment = new WorkComment();
            comment.setBookTimeStr(job.work.getBookTimeStr());
            comment.setTimeTypeStr(job.work.getTimeTypeStr());
            comment.setCleanerName(job.work.getCleanerName());
            comment.setCleanerPhone(job.work.getCleanerPhone());
            comment.setCleanerComment(job.work.getCleanerComment());
            comments.add(comment);
        }
        return comments;
    }

    // ---- attendance ----------------------------------------------------------------------------

    /** The month's missed and abnormal punches, granted leave days and the days with records. */
    JsonObject monthAttendance(String userId, int year, int month) {
        LocalDate first;
        try {
            first = LocalDate.of(year, month, 1);
        } catch (RuntimeException e) {
            throw new Refusal("年月不正确");
        }
        int none = 0, abnormal = 0;
        double leaveDays = 0;
        JsonArray days = new JsonArray();
        for (LocalDate day = first; day.getMonthValue() == month; day = day.plusDays(1)) {
            JsonObject calendar = day(userId, day);
            for (String half : new String[]{"amAttendance", "pmAttendance"}) {
                JsonObject workDay = calendar.getAsJsonObject(half);
                if (workDay == null)
                    continue;
                for (String key : new String[]{"workStartStatus", "workStopStatus"}) {
                    int status = workDay.get(key).getAsInt();
                    none += status == 20 ? 1 : 0;
                    abnormal += status == 30 ? 1 : 0;
                }
                if (workDay.get("workStartStatus").getAsInt() == 40)
                    leaveDays += 0.5;
            }
            if (calendar.size() > 1)
                days.add(calendar);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("abnormalNum", abnormal);
        resp.addProperty("noneNum", none);
        resp.addProperty("leaveDay", days(leaveDays));
        resp.add("dayVoList", days);
        return resp;
    }

    /** One day as widget.calendarview.Calendar: {bookTimeStr, amAttendance, pmAttendance}. */
    JsonObject day(String userId, LocalDate day) {
        JsonObject calendar = new JsonObject();
        calendar.addProperty("bookTimeStr", day.format(DATE));
        WorkDay am = workDay(userId, day, true), pm = workDay(userId, day, false);
        if (am != null)
            calendar.add("amAttendance", gson.toJsonTree(am));
        if (pm != null)
            calendar.add("pmAttendance", gson.toJsonTree(pm));
        return calendar;
    }

    JsonObject day(String userId, String dateStr) {
        return day(userId, parseDate(dateStr));
    }

    /** The half day's punches: from its (not cancelled) work, or a leave day when a granted leave covers it. */
    private WorkDay workDay(String userId, LocalDate day, boolean am) {
        for (Job job : jobs) {
            if (job.userId.equals(userId) && !job.cancelled() && dayOf(job).equals(day) && (job.work.getTimeType() == 0) == am) {
                Work work = refresh(job);
                WorkDay workDay = new WorkDay();
                workDay.serveNo = work.getServeNo();
                workDay.apm = am ? 0 : 1;
                workDay.workStartStatus = work.getWorkStartStatus();
                workDay.workStartStatusStr = work.getWorkStartStatusStr();
                workDay.workStartStr = work.getWorkStart() == 0 ? null : hourMinute(work.getWorkStart());
                workDay.workStartRemark = job.startRemark;
                workDay.hasWorkStartAppeal = job.startAppeal;
                workDay.workStopStatus = work.getWorkStopStatus();
                workDay.workStopStatusStr = work.getWorkStopStatusStr();
                workDay.workStopStr = work.getWorkStop() == 0 ? null : hourMinute(work.getWorkStop());
                workDay.workStopRemark = job.stopRemark;
                workDay.hasWorkStopAppeal = job.stopAppeal;
                return workDay;
            }
        }
        LocalDateTime slotStart = day.atTime(am ? AM_START : PM_START), slotEnd = day.atTime(am ? AM_END : PM_END);
        for (Leave leave : leaves) {
            if (leave.userId.equals(userId) && leave.info.getStatus() == 30
                    && leave.begin.isBefore(slotEnd) && leave.end.isAfter(slotStart)) {
                WorkDay workDay = new WorkDay();
                workDay.apm = am ? 0 : 1;
                workDay.workStartStatus = 40;
                workDay.workStartStatusStr = "请假";
                workDay.workStartRemark = leave.info.getReason();
                workDay.workStopStatus = 40;
                workDay.workStopStatusStr = "请假";
                return workDay;
            }
        }
        return null;
    }

    /**
     * Stores an appeal. appealType 10 appeals a clock-in from the clock-in screen (a work still to
     * serve is clocked in with the appeal pending), 20 an abnormal punch, 30 a missed one; type 0
     * is the start punch, 1 the stop punch.
     */
    void appeal(String userId, int appealType, int type, String serveNo, String imgUrl, String reason) {
        Job job = job(userId, serveNo);
        if (appealType == 10 && type == 0 && job.work.getStatus() == Work.STATUS_CREATE) {
            clockIn(job);
            job.startAway = true;
        }
        if (type == 0) {
            if (job.startAppeal != null)
                throw new Refusal("该上班卡已提交过申诉");
            job.startAppeal = 10;
            job.startRemark = reason;
            job.startImg = imgUrl;
        } else {
            if (job.stopAppeal != null)
                throw new Refusal("该下班卡已提交过申诉");
            job.stopAppeal = 10;
            job.stopRemark = reason;
            job.stopImg = imgUrl;
        }
    }

    /** Clocks in from where the cleaner is, too far from the place, with the appeal pending. */
    void distanceAppeal(String userId, String serveNo, String imgUrl, String reason, String lat, String lng) {
        Job job = job(userId, serveNo);
        if (job.work.getStatus() != Work.STATUS_CREATE)
            throw new Refusal("该工单当前不能打上班卡");
        clockIn(job);
        job.startAway = true;
        job.startAppeal = 10;
        job.startRemark = reason;
        job.startImg = imgUrl;
    }

    // ---- leaves and swaps ----------------------------------------------------------------------

    /** The other cleaners with no work and no leave in the span, and the span's days. */
    SwapUser swapUsers(String userId, String beginStr, String endStr) {
        LocalDateTime begin = parseTime(beginStr), end = parseTime(endStr);
        if (!end.isAfter(begin))
            throw new Refusal("结束时间必须晚于开始时间");
        SwapUser swap = new SwapUser();
        swap.leaveDay = days(halfDays(begin, end) * 0.5);
        swap.cleanerList = new ArrayList<>();
        for (Cleaner cleaner : cleaners.values()) {
            if (!cleaner.userId.equals(userId) && free(cleaner.userId, begin, end))
                swap.cleanerList.add(user(cleaner));
        }
        return swap;
    }

    /** Records a leave; with a swap cleaner it waits for that cleaner's answer (a message to them). */
    LeavingInfo applyLeave(String userId, String beginStr, String endStr, String reason, String swapUserId, String swapRemark) {
        LocalDateTime begin = parseTime(beginStr), end = parseTime(endStr);
        if (!end.isAfter(begin))
            throw new Refusal("结束时间必须晚于开始时间");
        if (isEmpty(reason))
            throw new Refusal("请输入请假理由");
        for (Leave leave : leaves) {
            if (leave.userId.equals(userId) && leave.info.getStatus() != 40 && leave.begin.isBefore(end) && leave.end.isAfter(begin))
                throw new Refusal("该时段已有请假申请");
        }
        if (!isEmpty(swapUserId) && (!cleaners.containsKey(swapUserId) || swapUserId.equals(userId) || !free(swapUserId, begin, end)))
            throw new Refusal("所选保洁师在该时段没有空闲");
        String applyNo = "QJ" + LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++leaveSeq);
        return addLeave(applyNo, cleaners.get(userId), begin, end, reason, isEmpty(swapUserId) ? 20 : 10,
                isEmpty(swapUserId) ? null : swapUserId, swapRemark, System.currentTimeMillis()).info;
    }

    private Leave addLeave(String applyNo, Cleaner cleaner, LocalDateTime begin, LocalDateTime end, String reason,
                           int status, String swapUserId, String swapRemark, long createdAt) {
        JsonObject info = new JsonObject();
        info.addProperty("applyNo", applyNo);
        info.addProperty("createdAtStr", Instant.ofEpochMilli(createdAt).atZone(ZONE).toLocalDate().format(DATE));
        info.addProperty("beginTimeStr", begin.format(MINUTE));
        info.addProperty("endTimeStr", end.format(MINUTE));
        info.addProperty("leaveDaysStr", days(halfDays(begin, end) * 0.5));
        info.addProperty("reason", reason);
        info.addProperty("status", status);
        info.addProperty("nickName", cleaner.nickName);
        info.addProperty("mobile", cleaner.mobile);
        Leave leave = new Leave();
        leave.info = gson.fromJson(info, LeavingInfo.class);
        leave.userId = cleaner.userId;
        leave.swapUserId = swapUserId;
        leave.swapRemark = swapRemark;
        leave.begin = begin;
        leave.end = end;
        leave.createdAt = createdAt;
        leaves.add(leave);
        return leave;
    }

    List<LeavingInfo> listLeaves(String userId, int pageNum, int pageSize) {
        List<Leave> found = new ArrayList<>();
        for (Leave leave : leaves) {
            if (leave.userId.equals(userId))
                found.add(leave);
        }
        found.sort(Comparator.comparingLong((Leave l) -> l.createdAt).reversed());
        List<LeavingInfo> infos = new ArrayList<>();
        for (Leave leave : page(found, pageNum, pageSize))
            infos.add(leave.info);
        return infos;
    }

    /** A leave of the cleaner's own, or one they are asked to swap for. */
    LeavingInfo leaveDetail(String userId, String applyNo) {
        for (Leave leave : leaves) {
            if (leave.info.getApplyNo().equals(applyNo) && (leave.userId.equals(userId) || userId.equals(leave.swapUserId)))
                return leave.info;
        }
        throw new Refusal("请假记录不存在");
    }

    /**
     * The swap cleaner's answer: agreeing (20) grants the leave and hands the applicant's works of
     * that span over; refusing (21) fails the leave.
     */
    void answerSwap(String userId, String applyNo, int optEnum) {
        Leave leave = null;
        for (Leave l : leaves) {
            if (l.info.getApplyNo().equals(applyNo) && userId.equals(l.swapUserId))
                leave = l;
        }
        if (leave == null)
            throw new Refusal("换班申请不存在");
        if (leave.info.getStatus() != 10)
            throw new Refusal("该换班申请已处理");
        if (optEnum == 20) {
            leave.info.setStatus(30);
            for (Job job : jobs) {
                if (job.userId.equals(leave.userId) && job.work.getStatus() == Work.STATUS_CREATE
                        && start(job).isBefore(leave.end) && end(job).isAfter(leave.begin))
                    assign(job, cleaners.get(userId));
            }
        } else if (optEnum == 21) {
            leave.info.setStatus(40);
        } else {
            throw new Refusal("未知的操作");
        }
    }

    // ---- messages and notices ------------------------------------------------------------------

    /** Swap requests sent to the cleaner (type 20), newest first; type 0 lists all. */
    List<MessageInfo> listMessages(String userId, int messageType) {
        List<Leave> found = new ArrayList<>();
        for (Leave leave : leaves) {
            if (userId.equals(leave.swapUserId) && (messageType == 0 || messageType == 20))
                found.add(leave);
        }
        found.sort(Comparator.comparingLong((Leave l) -> l.createdAt).reversed());
        List<MessageInfo> messages = new ArrayList<>();
        for (Leave leave : found) {
            JsonObject message = new JsonObject();
            message.addProperty("type", 20);
            message.addProperty("typeStr", "换班申请");
            message.add("relationObj", gson.toJsonTree(leave.info));
            messages.add(gson.fromJson(message, MessageInfo.class));
        }
        return messages;
    }

    List<JsonObject> listNotices() {
        return notices;
    }

    JsonObject notice(String noticeNo) {
        for (JsonObject notice : notices) {
            if (notice.get("noticeNo").getAsString().equals(noticeNo))
                return notice;
        }
        throw new Refusal("公告不存在");
    }

    // ---- helpers -------------------------------------------------------------------------------

    private Job job(String userId, String serveNo) {
        for (Job job : jobs) {
            if (job.userId.equals(userId) && job.work.getServeNo().equals(serveNo))
                return job;
        }
        throw new Refusal("工单不存在");
    }

    private void assign(Job job, Cleaner cleaner) {
        job.userId = cleaner.userId;
        job.work.setCleanerId(cleaner.userId);
        job.work.setCleanerName(cleaner.nickName);
        job.work.setCleanerPhone(cleaner.mobile);
    }

    /** Fills the punch statuses, which depend on the time of asking. */
    private Work refresh(Job job) {
        Work work = job.work;
        long now = System.currentTimeMillis();
        long slotStart = work.getBookTime();
        long slotEnd = millis(end(job));
        if (work.getWorkStart() == 0) {
            work.setWorkStartStatus(now > slotEnd ? 20 : 0);
            work.setWorkStartStatusStr(now > slotEnd ? "漏卡" : "未打卡");
        } else if (job.startAway || work.getWorkStart() > slotStart) {
            work.setWorkStartStatus(30);
            work.setWorkStartStatusStr(job.startAway ? "位置异常" : "迟到");
        } else {
            work.setWorkStartStatus(10);
            work.setWorkStartStatusStr("正常");
        }
        if (work.getWorkStop() == 0) {
            work.setWorkStopStatus(now > slotEnd ? 20 : 0);
            work.setWorkStopStatusStr(now > slotEnd ? "漏卡" : "未打卡");
        } else if (work.getWorkStop() < slotEnd) {
            work.setWorkStopStatus(30);
            work.setWorkStopStatusStr("早退");
        } else {
            work.setWorkStopStatus(10);
            work.setWorkStopStatusStr("正常");
        }
        return work;
    }

    private boolean free(String userId, LocalDateTime begin, LocalDateTime end) {
        for (Job job : jobs) {
            if (job.userId.equals(userId) && !job.cancelled() && start(job).isBefore(end) && end(job).isAfter(begin))
                return false;
        }
        for (Leave leave : leaves) {
            if (leave.userId.equals(userId) && leave.info.getStatus() != 40 && leave.begin.isBefore(end) && leave.end.isAfter(begin))
                return false;
        }
        return true;
    }

    /** The half-day slots (08:00-12:00, 14:00-18:00) the span touches. */
    private static int halfDays(LocalDateTime begin, LocalDateTime end) {
        int count = 0;
        for (LocalDate day = begin.toLocalDate(); !day.isAfter(end.toLocalDate()); day = day.plusDays(1)) {
            count += begin.isBefore(day.atTime(AM_END)) && end.isAfter(day.atTime(AM_START)) ? 1 : 0;
            count += begin.isBefore(day.atTime(PM_END)) && end.isAfter(day.atTime(PM_START)) ? 1 : 0;
        }
        return count;
    }

    private static String days(double days) {
        return new BigDecimal(days).stripTrailingZeros().toPlainString();
    }

    private static LocalDate dayOf(Job job) {
        return Instant.ofEpochMilli(job.work.getBookTime()).atZone(ZONE).toLocalDate();
    }

    private static LocalDateTime start(Job job) {
        return Instant.ofEpochMilli(job.work.getBookTime()).atZone(ZONE).toLocalDateTime();
    }

    private static LocalDateTime end(Job job) {
        return dayOf(job).atTime(job.work.getTimeType() == 0 ? AM_END : PM_END);
    }

    private static long millis(LocalDate day, LocalTime time) {
        return millis(day.atTime(time));
    }

    private static long millis(LocalDateTime time) {
        return time.atZone(ZONE).toInstant().toEpochMilli();
    }

    private static String hourMinute(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZONE).format(HOUR_MINUTE);
    }

    static LocalDate parseDate(String text) {
        try {
            return LocalDate.parse(text.trim().substring(0, Math.min(10, text.trim().length())), DATE);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Refusal("日期格式不正确：" + text);
        }
    }

    /** Accepts "yyyy-MM-dd HH:mm[:ss]", "yyyy-MM-dd" or milliseconds. */
    static LocalDateTime parseTime(String text) {
        if (isEmpty(text))
            throw new Refusal("请选择开始和结束时间");
        String t = text.trim();
        try {
            if (t.matches("\\d{11,}"))
                return Instant.ofEpochMilli(Long.parseLong(t)).atZone(ZONE).toLocalDateTime();
            if (t.length() == 10)
                return LocalDate.parse(t, DATE).atStartOfDay();
            return LocalDateTime.parse(t.substring(0, 16), MINUTE);
        } catch (DateTimeParseException | StringIndexOutOfBoundsException e) {
            throw new Refusal("时间格式不正确：" + text);
        }
    }

    /** Metres between two points on the earth (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        if (pageSize <= 0 || from >= all.size())
            return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
