/*
 * Turns each server call of the app into a request. Every method starts from
 * ac.getClientKeyParams(), adds its own named fields, and passes them with a Constant URL and a
 * result class to the BaseApiClient helpers. Methods that take an ApiCallback return at once and
 * use get, or post for the five that can attach files. Methods without a callback call getSync,
 * cast its result to their bean type and pass on any exception. init has to run at app start so
 * that an instance is registered in appcontext.api.
 */
package com.dravilio.yueya.api;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.dravilio.fastdevelop.afinal.http.AjaxParams;
import com.dravilio.yueya.app.Constant;
import com.dravilio.yueya.bean.*;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.api.BaseApiClient;
import dravilio.baselib.app.AppContext;
import dravilio.baselib.bean.NetResult;

/**
 * 接口: every request of the app's own server (Constant). user_id comes from getClientKeyParams();
 * the async calls report to the callback under the method's name as tag.
 */
public class YueyaApiClient extends BaseApiClient {

	/**
	 * ac, used by every method below, is not declared in this class, so it comes from
	 * BaseApiClient, which receives the context here.
	 */
	public YueyaApiClient(AppContext _ac) {
		super(_ac);
	}

	/** 必须初始化, 位置：Application */
	public static void init(AppContext appcontext) {
		// With a null context the call does nothing and no client is registered.
		if (appcontext != null) {
			appcontext.api.addApiClient(new YueyaApiClient(appcontext));
		}
	}

	/** 发布活动 */
	public void addActivity(String title, String intro, String begin_time, String end_time, String lon, String lat, String address,
			String creator, String phone, String price_info, String signUpUrl, ApiCallback cb) {
		// Starts from the client-key parameters, so every request carries them before its own
		// fields are added.
		AjaxParams params = ac.getClientKeyParams();
		params.put("title", title);
		// 正文里的图片(<img src="本地路径"/>, RichEditText)作为 pic1, pic2… 上传, 正文只留文字
		Matcher img = Pattern.compile("<img src=\"([^\"]*)\"/>").matcher(intro == null ? "" : intro);
		// Each match adds one file in document order, numbered from 1. For the intro a<img
		// src="/x.jpg"/>b<img src="/y.jpg"/> the loop puts pic1=/x.jpg and pic2=/y.jpg, and it
		// ends when find() returns false. A null intro is matched as "", so no pic is added.
		for (int i = 1; img.find(); i++) {
			params.put("pic" + i, new File(img.group(1)));
		}
		// replaceAll resets the matcher first, so the loop above having used it up does not
		// matter; the example intro becomes "ab" after trim. A null intro is still sent as null.
		params.put("intro", intro == null ? null : img.replaceAll("").trim());
		params.put("begin_time", begin_time);
		params.put("end_time", end_time);
		params.put("lon", lon);
		params.put("lat", lat);
		params.put("address", address);
		params.put("creator", creator);
		params.put("phone", phone);
		params.put("price_info", price_info);
		params.put("signUpUrl", signUpUrl);
		// Sent with post because files may be attached; the stack trace is taken here, inside
		// addActivity, so this method's frame is among those handed to getMethodName for the tag.
		post(cb, Constant.ADD_ACTIVITY, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 意见反馈 */
	public void addAdvice(String content, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		// Only the text and the client-key fields are sent, and the answer is parsed as a bare
		// NetResult, the same as every write call that has no bean of its own.
		params.put("content", content);
		get(cb, Constant.ADVICE, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 添加活动评论, 图片以 pic1..picN 上传 */
	public void addActivityComment(String activity_id, List<String> pics, String content, ApiCallback cb) throws FileNotFoundException {
		AjaxParams params = ac.getClientKeyParams();
		params.put("activity_id", activity_id);
		params.put("content", content);
		// pics may be null or empty, and then the comment is sent with no images. Otherwise
		// pics[i] becomes pic(i+1), so two paths give pic1 and pic2.
		for (int i = 0; pics != null && i < pics.size(); i++) {
			File file = new File(pics.get(i));
			// The first missing file throws FileNotFoundException with its path. post is reached
			// only after every path has been checked, so nothing is sent.
			if (!file.exists()) {
				throw new FileNotFoundException(pics.get(i));
			}
			params.put("pic" + (i + 1), file);
		}
		post(cb, Constant.ADD_ACTIVITY_COMMENT, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 图书 - 发表评论 */
	public void addBookComment(String book_id, String content, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("book_id", book_id);
		params.put("content", content);
		get(cb, Constant.ADD_BOOK_COMMENT, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 新增识别(个人): 姓名、身份证号、身份证照片 */
	public void addIdentification(String type, String name, String idcard_no, File pic, ApiCallback cb) {
		// Uses the same endpoint as the organisation overload; the two differ in argument count,
		// and this one sends name and idcard_no where the other sends org_name, name and phone.
		AjaxParams params = ac.getClientKeyParams();
		params.put("type", type);
		params.put("name", name);
		params.put("idcard_no", idcard_no);
		params.put("pic", pic);
		post(cb, Constant.ADD_IDENTIFICATION, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 新增识别(机构): 机构名、联系人、电话、营业执照照片 */
	public void addIdentification(String type, String org_name, String name, String phone, File pic, ApiCallback cb) throws FileNotFoundException {
		// The file is checked before anything else, so a missing file throws with its path and no
		// request goes out; a null pic fails here with NullPointerException.
		if (!pic.exists()) {
			throw new FileNotFoundException(pic.getPath());
		}
		AjaxParams params = ac.getClientKeyParams();
		params.put("type", type);
		params.put("org_name", org_name);
		params.put("name", name);
		params.put("phone", phone);
		params.put("pic", pic);
		post(cb, Constant.ADD_IDENTIFICATION, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 资讯 - 发表评论 */
	public void addNewsComment(String news_id, String content, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("news_id", news_id);
		params.put("content", content);
		get(cb, Constant.ADD_NEWS_COMMENT, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 添加文字成长记录; privilege "1" 私密 "2" 公开 */
	public void addorUpdateGrowRecordText(String book_name, String read_status, String content, String privilege, ApiCallback cb) {
		// Sends no grow_record_id, unlike opGrowRecordVisiable, which uses the same endpoint with
		// only an id and a visibility value.
		AjaxParams params = ac.getClientKeyParams();
		params.put("book_name", book_name);
		params.put("read_status", read_status);
		params.put("content", content);
		params.put("privilege", privilege);
		get(cb, Constant.ADD_OR_UPDATE_GROW_RECORD, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 添加帖子评论; comment_id 为被回复的评论, 可为空 */
	public void addPasteComment(String post_id, String comment_id, String content, ApiCallback cb) {
		// comment_id is put unconditionally, so the same call serves both top-level comments and
		// replies.
		AjaxParams params = ac.getClientKeyParams();
		params.put("post_id", post_id);
		params.put("comment_id", comment_id);
		params.put("content", content);
		get(cb, Constant.ADD_POST_COMMENT, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 添加广播评论 */
	public void addRadioComment(String radio_id, String content, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("radio_id", radio_id);
		params.put("content", content);
		get(cb, Constant.ADD_RADIO_COMMENT, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 添加话题(带图片) */
	public void addTopics(String title, File pic, String parent_type_id, String type_id, String content, ApiCallback cb) throws FileNotFoundException {
		// pic is required here: it is checked before the parameters are built, and a missing file
		// stops the call with FileNotFoundException.
		if (!pic.exists()) {
			throw new FileNotFoundException(pic.getPath());
		}
		AjaxParams params = ac.getClientKeyParams();
		params.put("title", title);
		params.put("pic", pic);
		params.put("parent_type_id", parent_type_id);
		params.put("type_id", type_id);
		params.put("content", content);
		post(cb, Constant.ADD_TOPIC, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 添加视频评论 */
	public void addVideoComment(String video_id, String video_type, String content, ApiCallback cb) {
		// video_type goes with video_id in every video call (comment, comment list, detail, play),
		// so both must describe the same video.
		AjaxParams params = ac.getClientKeyParams();
		params.put("video_id", video_id);
		params.put("video_type", video_type);
		params.put("content", content);
		get(cb, Constant.ADD_VIDEO_COMMENT, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 取消收藏; record_type 1资讯 2广播 4图书 5专辑 6帖子 */
	public void cancelCollect(String record_id, String record_type, String video_type, ApiCallback cb) {
		// Mirrors collect with the same three fields, so a record is cancelled with the same
		// record_type and video_type it was collected with.
		AjaxParams params = ac.getClientKeyParams();
		params.put("record_id", record_id);
		params.put("record_type", record_type);
		params.put("video_type", video_type);
		get(cb, Constant.CANCEL_COLLECT, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 取消参加活动 */
	public void cancelJoinActivity(String activity_id, ApiCallback cb) {
		// Only the activity id is sent; the joining user is identified by the client-key fields.
		AjaxParams params = ac.getClientKeyParams();
		params.put("activity_id", activity_id);
		get(cb, Constant.CANCEL_JOIN_ACTIVITY, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 收藏; record_type 同 cancelCollect */
	public void collect(String record_id, String record_type, String video_type, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("record_id", record_id);
		params.put("record_type", record_type);
		params.put("video_type", video_type);
		get(cb, Constant.COLLECT, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 删除活动 */
	public void deleteActivitie(String activity_id, ApiCallback cb) {
		// Like the other deletes, this is a plain get carrying one id and answered with a bare
		// NetResult.
		AjaxParams params = ac.getClientKeyParams();
		params.put("activity_id", activity_id);
		get(cb, Constant.DEL_ACTIVITY, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 删除成长记录 */
	public void deleteGrowRecord(String grow_record_id, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("grow_record_id", grow_record_id);
		get(cb, Constant.DELETE_GROW_RECORD, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 删除帖子 */
	public void deletePaste(String post_id, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("post_id", post_id);
		get(cb, Constant.DELETE_POST, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 删除(我管理的)话题 */
	public void deleteTopics(String topic_id, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("topic_id", topic_id);
		get(cb, Constant.DELETE_TOPICS, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 活动首页(横幅) */
	public void getActivity(String lon, String lat, ApiCallback cb) {
		// Async twin of getActivityIndex: same endpoint, same lon and lat fields, same
		// ActivityIndexBean result.
		AjaxParams params = ac.getClientKeyParams();
		params.put("lon", lon);
		params.put("lat", lat);
		get(cb, Constant.ACTIVITY_INDEX, params, ActivityIndexBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 活动评论 */
	public ActivityCommentBean getActivityComments(String activity_id, String page) throws Exception {
		// The page comes from the caller and the size is always Constant.SIZE.
		AjaxParams params = ac.getClientKeyParams();
		params.put("activity_id", activity_id);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (ActivityCommentBean) getSync(Constant.ACTIVITY_COMMENTS, params, ActivityCommentBean.class);
	}

	/** 活动详情 */
	public void getActivityDetail(String activity_id, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("activity_id", activity_id);
		get(cb, Constant.ACTIVITY_DETAIL, params, ActivityDetailBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 活动首页(横幅) */
	public ActivityIndexBean getActivityIndex(String lon, String lat) throws Exception {
		// Synchronous form: it returns the cast bean or throws, with no callback or tag.
		AjaxParams params = ac.getClientKeyParams();
		params.put("lon", lon);
		params.put("lat", lat);
		return (ActivityIndexBean) getSync(Constant.ACTIVITY_INDEX, params, ActivityIndexBean.class);
	}

	/** 活动列表; is_min_distance "Y" 按距离, area/time/status 为筛选 */
	public ActivityBean getActivitys(String page, String keyword, String is_min_distance, String area, String time, String status,
			String lon, String lat) throws Exception {
		// This list fixes its page size at "20" instead of Constant.SIZE. The argument order puts
		// lon before lat, as in getActivity.
		AjaxParams params = ac.getClientKeyParams();
		params.put("page", page);
		params.put("size", "20");
		params.put("keyword", keyword);
		params.put("is_min_distance", is_min_distance);
		params.put("area", area);
		params.put("time", time);
		params.put("status", status);
		params.put("lon", lon);
		params.put("lat", lat);
		return (ActivityBean) getSync(Constant.ACTIVITIES, params, ActivityBean.class);
	}

	/** 活动参与用户 */
	public ActivityUserBean getActivityUsers(String activity_id, String page) throws Exception {
		// Same paging rule as getActivityComments: the caller gives the page and the size is
		// Constant.SIZE.
		AjaxParams params = ac.getClientKeyParams();
		params.put("activity_id", activity_id);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (ActivityUserBean) getSync(Constant.ACTIVITY_USERS, params, ActivityUserBean.class);
	}

	/** 专辑详情 */
	public void getAlbumDetail(ApiCallback cb, String album_id) {
		// Unlike most async calls, this signature takes the callback first; the tag still comes
		// from the method name.
		AjaxParams params = ac.getClientKeyParams();
		params.put("album_id", album_id);
		get(cb, Constant.ALBUM_DETAIL, params, AlbumDetailBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 专辑广播详情 */
	public void getAlbumRadioDetail(ApiCallback cb, String radio_id) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("radio_id", radio_id);
		get(cb, Constant.ALBUM_RADIO_DETAIL, params, AlbumRadioDetailBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 专辑广播列表 */
	public AlbumRadiosBean getAlbumRadios(String album_id, String page) throws Exception {
		// Sync overload with the size fixed at Constant.SIZE; the async overload below sends the
		// size the caller passes.
		AjaxParams params = ac.getClientKeyParams();
		params.put("album_id", album_id);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (AlbumRadiosBean) getSync(Constant.ALBUM_RADIOS, params, AlbumRadiosBean.class);
	}

	/** 专辑广播列表(指定页大小) */
	public void getAlbumRadios(String album_id, String page, String size, ApiCallback cb) {
		// The caller's size is sent as is, and the result reaches cb tagged with this method's
		// name.
		AjaxParams params = ac.getClientKeyParams();
		params.put("album_id", album_id);
		params.put("page", page);
		params.put("size", size);
		get(cb, Constant.ALBUM_RADIOS, params, AlbumRadiosBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 专辑分类 */
	public void getAlbumType(ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		get(cb, Constant.RADIO_ALBUM_TYPES, params, AlbumTypesBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 查询所有可关注话题 */
	public SubTopicBean getAllSubscribeTopics() throws Exception {
		// No filter fields: the client-key parameters alone decide the result.
		AjaxParams params = ac.getClientKeyParams();
		return (SubTopicBean) getSync(Constant.all_subscribe_topics, params, SubTopicBean.class);
	}

	/** 应用状态, status "0" 时退出 */
	public void getApp(ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		get(cb, Constant.APP_URL, params, AppBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 图书 - 推荐年龄段列表 */
	public void getBookAges(ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		get(cb, Constant.BOOK_AGES, params, BookAgesBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 图书 - 图书评论列表 */
	public CommentBean getBookComment(String book_id, String page, String size) throws Exception {
		// The caller supplies both page and size; CommentBean is also the result type of
		// getRadioComments and getVideoComment.
		AjaxParams params = ac.getClientKeyParams();
		params.put("book_id", book_id);
		params.put("page", page);
		params.put("size", size);
		return (CommentBean) getSync(Constant.BOOK_COMMENTS, params, CommentBean.class);
	}

	/** 图书 - 图书详细信息 */
	public void getBookDetail(String book_id, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("book_id", book_id);
		get(cb, Constant.BOOK_DETAIL, params, BookDetailBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 图书 - 对应分类及年龄段的图书列表 */
	public BookListBean getBooks(String age_id, String type_id, String keyword, String page) throws Exception {
		// age_id, type_id and keyword are each sent as given, together with page and the
		// Constant.SIZE page size.
		AjaxParams params = ac.getClientKeyParams();
		params.put("age_id", age_id);
		params.put("type_id", type_id);
		params.put("keyword", keyword);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (BookListBean) getSync(Constant.BOOKS, params, BookListBean.class);
	}

	/** 图书 - 图书分类列表 */
	public void getBookType(ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		get(cb, Constant.BOOK_TYPES, params, BookTypesBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 成长记录翻页数据(所有公开记录) */
	public GrowRecordBean getGrowRecords(String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (GrowRecordBean) getSync(Constant.GROW_RECORDS, params, GrowRecordBean.class);
	}

	/** 成长记录详情 */
	public void getgrowRecordDetail(String grow_record_id, ApiCallback cb) {
		// Async detail read; the same grow_record_id is what opGrowRecordLike, deleteGrowRecord
		// and opGrowRecordVisiable take.
		AjaxParams params = ac.getClientKeyParams();
		params.put("grow_record_id", grow_record_id);
		get(cb, Constant.GROW_RECORD_DETAIL, params, GrowRecordDetailBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 资讯 - 首页：广告图、咨询图集 */
	public void getHomeIndex(ApiCallback cb) {
		// Async with no paging; the news lists come from getNews, which is synchronous.
		AjaxParams params = ac.getClientKeyParams();
		get(cb, Constant.INDEX, params, HomeIndexBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 精品推荐-播放列表 */
	public void getHotInfos(ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		get(cb, Constant.HOT_INFOS, params, HotInfosBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 我的活动列表 */
	public MyActivityBean getMyActivities(String page, String size, String lat, String lon) throws Exception {
		// The arguments arrive as lat, lon here, the reverse of getActivitys, and the page size is
		// the caller's.
		AjaxParams params = ac.getClientKeyParams();
		params.put("page", page);
		params.put("size", size);
		params.put("lat", lat);
		params.put("lon", lon);
		return (MyActivityBean) getSync(Constant.MY_ACTIVITIES, params, MyActivityBean.class);
	}

	/** 我的意见反馈 */
	public MyAdvicesBean getMyAdvices(String page) throws Exception {
		// Paged with Constant.SIZE; the "my" lists below follow the same page-plus-size pattern
		// unless a literal "20" is shown.
		AjaxParams params = ac.getClientKeyParams();
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (MyAdvicesBean) getSync(Constant.MY_ADVICES, params, MyAdvicesBean.class);
	}

	/** 我的图书评论 */
	public BookCommentsBean getMyBookComments(String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (BookCommentsBean) getSync(Constant.MY_BOOK_COMMENTS, params, BookCommentsBean.class);
	}

	/** 我的收藏, 每页20 */
	public MyCollectsBean getMyCollects(String record_type, String page) throws Exception {
		// The page size is the literal "20", as in getMyScores, getSomePaste, getTopic and
		// getActivitys.
		AjaxParams params = ac.getClientKeyParams();
		params.put("record_type", record_type);
		params.put("page", page);
		params.put("size", "20");
		return (MyCollectsBean) getSync(Constant.MY_COLLECTS, params, MyCollectsBean.class);
	}

	/** 用户成长记录列表; record_date 为空时不按日期筛选 */
	public MyGrowRecordsBean getMyGrowRecords(String record_date, String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("record_date", record_date);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (MyGrowRecordsBean) getSync(Constant.MY_GROW_RECORDS, params, MyGrowRecordsBean.class);
	}

	/** 我管理的话题 */
	public MyManageTopicsBean getMyManageTopics(String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (MyManageTopicsBean) getSync(Constant.MY_MANAGE_TOPICS, params, MyManageTopicsBean.class);
	}

	/** 消息详情 */
	public void getMyMsgDetail(String msg_id, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("msg_id", msg_id);
		get(cb, Constant.MY_MSG_DETAIL, params, MyMsgDetailBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 消息列表 */
	public MyMsgsBean getMyMsgs(String msg_ids, String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("msg_ids", msg_ids);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (MyMsgsBean) getSync(Constant.MY_MSGS, params, MyMsgsBean.class);
	}

	/** 我的关注(用户) */
	public MyPosterSubscribesBean getMyPosterSubscribes(String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (MyPosterSubscribesBean) getSync(Constant.MY_POSTER_SUBSCRIBES, params, MyPosterSubscribesBean.class);
	}

	/** 回复我的 */
	public MyRepliesBean getMyReplies(String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (MyRepliesBean) getSync(Constant.MY_REPLIES, params, MyRepliesBean.class);
	}

	/** 我的预约 */
	public MyReservationsBean getMyReservations(String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (MyReservationsBean) getSync(Constant.MY_RESERVATIONS, params, MyReservationsBean.class);
	}

	/** 我的积分, 每页20 */
	public MyScoresBean getMyScores(String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("page", page);
		params.put("size", "20");
		return (MyScoresBean) getSync(Constant.MY_SCORES, params, MyScoresBean.class);
	}

	/** 我关注的话题 */
	public MyTopicSubscribesBean getMyTopicSubscribes(String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (MyTopicSubscribesBean) getSync(Constant.MY_TOPIC_SUBSCRIBES, params, MyTopicSubscribesBean.class);
	}

	/** 资讯 - 咨询列表; type "1" 首页 "2" 阅读资讯 */
	public NewsBean getNews(String type, String page, String size) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("type", type);
		params.put("page", page);
		params.put("size", size);
		return (NewsBean) getSync(Constant.NEWS, params, NewsBean.class);
	}

	/** 资讯 - 评论列表 */
	public NewsCommnetBean getNewsComment(String news_id, String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("news_id", news_id);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (NewsCommnetBean) getSync(Constant.NEWS_COMMENTS, params, NewsCommnetBean.class);
	}

	/** 资讯 - 资讯详情 */
	public NewsDetailBean getNewsDetail(String news_id) throws Exception {
		// Detail reads like this one send only their id, with no page or size.
		AjaxParams params = ac.getClientKeyParams();
		params.put("news_id", news_id);
		return (NewsDetailBean) getSync(Constant.NEWS_DETAIL, params, NewsDetailBean.class);
	}

	/** 按条件翻页查询帖子列表 */
	public PasteBean getPaste(String keyword, String type, String page) throws Exception {
		// getTopicPaste returns the same PasteBean for one topic_id; this call filters by keyword
		// and type instead.
		AjaxParams params = ac.getClientKeyParams();
		params.put("keyword", keyword);
		params.put("type", type);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (PasteBean) getSync(Constant.POSTS, params, PasteBean.class);
	}

	/** 帖子评论列表 */
	public PasteCommentBean getPasteComment(String post_id, String page) throws Exception {
		// Comments are paged by post_id; addPasteComment adds to the same post_id.
		AjaxParams params = ac.getClientKeyParams();
		params.put("post_id", post_id);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (PasteCommentBean) getSync(Constant.POST_COMMENTS, params, PasteCommentBean.class);
	}

	/** 帖子详情 */
	public PasteDetailBean getPasteDetail(String post_id) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("post_id", post_id);
		return (PasteDetailBean) getSync(Constant.POST_DETAIL, params, PasteDetailBean.class);
	}

	/** 播放者(主播)列表 */
	public PlayerBean getPlayer(String type, String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("type", type);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (PlayerBean) getSync(Constant.PLAYERS, params, PlayerBean.class);
	}

	/** 播放者详情 */
	public void getPlayerDetail(String player_id, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("player_id", player_id);
		get(cb, Constant.PLAYER_DETAIL, params, PlayerDetailBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 我的粉丝 */
	public MyPosterFansBean getPosterFans(String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (MyPosterFansBean) getSync(Constant.MY_POSTER_FANS, params, MyPosterFansBean.class);
	}

	/** 官方回复的帖子或回复我的 */
	public PostRepliesBean getPostReplies(String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (PostRepliesBean) getSync(Constant.MY_POST_REPLIES, params, PostRepliesBean.class);
	}

	/** 广播专辑列表 */
	public AlbumBean getRadioAlbum(String album_type_id, String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("album_type_id", album_type_id);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (AlbumBean) getSync(Constant.RADIO_ALBUMS, params, AlbumBean.class);
	}

	/** 广播评论列表 */
	public CommentBean getRadioComments(String radio_id, String page) throws Exception {
		// Radio comments share CommentBean with book and video comments; new ones are added
		// through addRadioComment.
		AjaxParams params = ac.getClientKeyParams();
		params.put("radio_id", radio_id);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (CommentBean) getSync(Constant.RADIO_COMMENTS, params, CommentBean.class);
	}

	/** 广播详情 */
	public void getRadioDetail(String radio_id, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("radio_id", radio_id);
		get(cb, Constant.RADIO_DETAIL, params, RadioDetailBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 广播首页 */
	public void getRadioIndex(ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		get(cb, Constant.RADIO_INDEX, params, RadioIndexBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 广播分类列表 */
	public void getRadioType(ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		get(cb, Constant.RADIO_TYPES, params, RadioTypesBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 地图 - 此领取点各日期、时间段的预约人数 */
	public void getReceivePlaceTimes(String place_id, String age_type_key, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("place_id", place_id);
		params.put("age_type_key", age_type_key);
		get(cb, Constant.RECEIVE_PLACE_TIMES, params, ReceivePlaceTimesBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 广播列表; 按分类、主播、关键字筛选 */
	public RadioBean getRedios(String radio_type_id, String player_id, String keyword, String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("radio_type_id", radio_type_id);
		params.put("player_id", player_id);
		params.put("keyword", keyword);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (RadioBean) getSync(Constant.RADIOS, params, RadioBean.class);
	}

	/** 预约码 */
	public void getReservationCode(String reservation_id, ApiCallback cb) {
		// Both reservation reads send only reservation_id; this one is answered with
		// ReservationCodeBean, and getReservationUpdatePage with ReservationUpdatePage.
		AjaxParams params = ac.getClientKeyParams();
		params.put("reservation_id", reservation_id);
		get(cb, Constant.RESERVATION_CODE, params, ReservationCodeBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 修改预约页面的数据 */
	public void getReservationUpdatePage(String reservation_id, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("reservation_id", reservation_id);
		get(cb, Constant.RESERVATION_UPDATEPAGE, params, ReservationUpdatePage.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 某用户的帖子(空为自己), 每页20 */
	public SomePasteBean getSomePaste(String some_user_id, String page) throws Exception {
		// The page size is "20" here, not Constant.SIZE; some_user_id is put exactly as passed.
		AjaxParams params = ac.getClientKeyParams();
		params.put("some_user_id", some_user_id);
		params.put("page", page);
		params.put("size", "20");
		return (SomePasteBean) getSync(Constant.SOME_POSTS, params, SomePasteBean.class);
	}

	/** 获取系统配置信息 */
	public void getSysConfList(ApiCallback cb) {
		// Configuration request with no fields of its own; the SysConfListBean is delivered to cb.
		AjaxParams params = ac.getClientKeyParams();
		get(cb, Constant.SYS_CONF_LIST, params, SysConfListBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 话题列表, 每页20 */
	public TopicBean getTopic(String keyword, String parent_type_id, String type_id, String is_hot, String page) throws Exception {
		// is_hot and both type ids are sent as given, and the page size is "20".
		AjaxParams params = ac.getClientKeyParams();
		params.put("keyword", keyword);
		params.put("parent_type_id", parent_type_id);
		params.put("type_id", type_id);
		params.put("is_hot", is_hot);
		params.put("page", page);
		params.put("size", "20");
		return (TopicBean) getSync(Constant.TOPICS, params, TopicBean.class);
	}

	/** 话题详情 */
	public TopicDetailBean getTopicDetail(String topic_id) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("topic_id", topic_id);
		return (TopicDetailBean) getSync(Constant.TOPIC_DETAIL, params, TopicDetailBean.class);
	}

	/** 话题帖子列表 */
	public PasteBean getTopicPaste(String topic_id, String type, String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("topic_id", topic_id);
		params.put("type", type);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (PasteBean) getSync(Constant.TOPIC_POSTS, params, PasteBean.class);
	}

	/** 话题标签分类列表 */
	public void getTopicType(ApiCallback cb) {
		// The async variant and the no-argument sync one below share the endpoint and the
		// TopicTypeBean result.
		AjaxParams params = ac.getClientKeyParams();
		get(cb, Constant.TOPIC_TYPES, params, TopicTypeBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 话题标签分类列表 */
	public TopicTypeBean getTopicType() throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		return (TopicTypeBean) getSync(Constant.TOPIC_TYPES, params, TopicTypeBean.class);
	}

	/** 私信列表 */
	public UserPriletterBean getUserPriletter(String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (UserPriletterBean) getSync(Constant.USER_PRILETTER, params, UserPriletterBean.class);
	}

	/** 私信对话详情 */
	public void getUserPriletterDetail(String priletter_id, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("priletter_id", priletter_id);
		get(cb, Constant.USER_PRILETTER_DETAIL, params, UserPriletterDetailBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 视频评论列表 */
	public CommentBean getVideoComment(String video_id, String video_type, String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("video_id", video_id);
		params.put("video_type", video_type);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (CommentBean) getSync(Constant.VIDEO_COMMENTS, params, CommentBean.class);
	}

	/** 视频详情 */
	public VideoDetailBean getVideoDetail(String video_id, String video_type) throws Exception {
		// Needs the same video_type that came with this video_id; getVideoSeriesDetail sends the
		// id alone.
		AjaxParams params = ac.getClientKeyParams();
		params.put("video_id", video_id);
		params.put("video_type", video_type);
		return (VideoDetailBean) getSync(Constant.VIDEO_DETAIL, params, VideoDetailBean.class);
	}

	/** 视频首页(横幅) */
	public VideoIndexBean getVideoIndex() throws Exception {
		// Sends only the client-key set; any failure surfaces as the declared Exception.
		AjaxParams params = ac.getClientKeyParams();
		return (VideoIndexBean) getSync(Constant.VIDEO_INDEX, params, VideoIndexBean.class);
	}

	/** 视频列表 */
	public VideoBean getvideos(String keyword, String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("keyword", keyword);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (VideoBean) getSync(Constant.VIDEOS, params, VideoBean.class);
	}

	/** 视频系列详情 */
	public VideoSeriesDetailBean getVideoSeriesDetail(String video_id) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("video_id", video_id);
		return (VideoSeriesDetailBean) getSync(Constant.VIDEO_SERIES_DETAIL, params, VideoSeriesDetailBean.class);
	}

	/** 举报不良内容; record_type 1成长记录 2帖子 */
	public void inform(String record_id, String record_type, String content, ApiCallback cb) {
		// record_type here counts the reported kinds (1 or 2 per the javadoc), a different scale
		// from the record_type of collect and cancelCollect.
		AjaxParams params = ac.getClientKeyParams();
		params.put("record_id", record_id);
		params.put("record_type", record_type);
		params.put("content", content);
		get(cb, Constant.REPORT, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 报名参加活动 */
	public void joinActivity(String activity_id, String phone, String name, String adults, String children, String remark, ApiCallback cb) {
		// All six sign-up fields go as strings through get, adults and children included.
		AjaxParams params = ac.getClientKeyParams();
		params.put("activity_id", activity_id);
		params.put("phone", phone);
		params.put("name", name);
		params.put("adults", adults);
		params.put("children", children);
		params.put("remark", remark);
		get(cb, Constant.JOIN_ACTIVITY, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 图书点赞; status "1" 赞 "2" 取消 */
	public void opBookLike(String book_id, String status, ApiCallback cb) {
		// The like and subscribe calls share one status convention, "1" to set and "2" to undo;
		// opPost uses the opposite pair.
		AjaxParams params = ac.getClientKeyParams();
		params.put("book_id", book_id);
		params.put("status", status);
		get(cb, Constant.OP_BOOK_LIKE, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 成长记录点赞; status "1" 赞 "2" 取消 */
	public void opGrowRecordLike(String grow_record_id, String status, ApiCallback cb) {
		// Same status convention as opBookLike.
		AjaxParams params = ac.getClientKeyParams();
		params.put("grow_record_id", grow_record_id);
		params.put("status", status);
		get(cb, Constant.OP_GROW_RECORD_LIKE, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 成长记录公开/私密, 经修改成长记录接口; visible "1" 公开 "2" 私密 (throws 同文件上传接口, 调用处捕获) */
	public void opGrowRecordVisiable(String grow_record_id, String visible, ApiCallback cb) throws FileNotFoundException {
		// Reuses the add-or-update endpoint, sending only grow_record_id and visible, so none of
		// the other record fields are in this request.
		AjaxParams params = ac.getClientKeyParams();
		params.put("grow_record_id", grow_record_id);
		params.put("visible", visible);
		get(cb, Constant.ADD_OR_UPDATE_GROW_RECORD, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 帖子OP操作; op_type 1置顶 2精华 3删除, status "2" 设置 "1" 取消 */
	public void opPost(String post_id, String status, String op_type, ApiCallback cb) {
		// op_type picks the action and status sets or clears it; here "2" sets, the opposite of
		// the like calls.
		AjaxParams params = ac.getClientKeyParams();
		params.put("post_id", post_id);
		params.put("status", status);
		params.put("op_type", op_type);
		get(cb, Constant.OP_POST, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 帖子点赞; status "1" 赞 "2" 取消 */
	public void opPostLike(String post_id, String status, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("post_id", post_id);
		params.put("status", status);
		get(cb, Constant.OP_POST_LIKE, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 广播(或专辑)点赞; status "1" 赞 "2" 取消 */
	public void opRadioLike(String radio_id, String status, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("radio_id", radio_id);
		params.put("status", status);
		get(cb, Constant.OP_RADIO_LIKE, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 关注/取消关注用户; status "1" 关注 "2" 取消 */
	public void opSubscribePoster(String poster_id, String status, ApiCallback cb) {
		// poster_id names the followed user; the follows themselves are listed by
		// getMyPosterSubscribes.
		AjaxParams params = ac.getClientKeyParams();
		params.put("poster_id", poster_id);
		params.put("status", status);
		get(cb, Constant.OP_SUBSCRIBE_POSTER, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 关注/取消关注话题; status "1" 关注 "2" 取消 */
	public void opSubscribeTopic(String topic_id, String status, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("topic_id", topic_id);
		params.put("status", status);
		get(cb, Constant.OP_SUBSCRIBE_TOPIC, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 播放专辑广播(计数) */
	public void playAlbumRadio(ApiCallback cb, String radio_id, String album_id) {
		// Callback first again, as in getAlbumDetail; album_id is sent with radio_id, so the
		// server gets both ids for the play.
		AjaxParams params = ac.getClientKeyParams();
		params.put("radio_id", radio_id);
		params.put("album_id", album_id);
		get(cb, Constant.PLAY_ALBUM_RADIO, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 播放广播(计数) */
	public void playRadio(String radio_id, ApiCallback cb) {
		// Async counting call; the callback sees only a bare NetResult.
		AjaxParams params = ac.getClientKeyParams();
		params.put("radio_id", radio_id);
		get(cb, Constant.PLAY_RADIO, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 播放视频(计数) */
	public void playVideo(String video_id, String video_type, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("video_id", video_id);
		params.put("video_type", video_type);
		get(cb, Constant.PLAY_VIDEO, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 删除(取消)当前预约 */
	public void postCancelReservation(String reservation_id, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("reservation_id", reservation_id);
		get(cb, Constant.CANCEL_RESERVATION, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 预约(reservation_id 非空时为修改); parent_type 1父 2母, idcard_type 1身份证 2居住证, baby_sex 1男 2女 */
	public void reservation(String reservation_id, String parent_type, String parent_name, String idcard_type, String idcard_no, String phone,
			String baby_name, String baby_sex, String baby_birthday, String baby_card_no, String place_id, String place_name,
			String receive_time, String code, ApiCallback cb) {
		// All fourteen fields are put in signature order, including reservation_id, which decides
		// between a new booking and an edit. The answer is a ReservationBean rather than a bare
		// NetResult.
		AjaxParams params = ac.getClientKeyParams();
		params.put("reservation_id", reservation_id);
		params.put("parent_type", parent_type);
		params.put("parent_name", parent_name);
		params.put("idcard_type", idcard_type);
		params.put("idcard_no", idcard_no);
		params.put("phone", phone);
		params.put("baby_name", baby_name);
		params.put("baby_sex", baby_sex);
		params.put("baby_birthday", baby_birthday);
		params.put("baby_card_no", baby_card_no);
		params.put("place_id", place_id);
		params.put("place_name", place_name);
		params.put("receive_time", receive_time);
		params.put("code", code);
		get(cb, Constant.RESERVATION, params, ReservationBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 按昵称搜索用户 */
	public SelectUserBean selectUser(String keyword, String page) throws Exception {
		AjaxParams params = ac.getClientKeyParams();
		params.put("keyword", keyword);
		params.put("page", page);
		params.put("size", Constant.SIZE);
		return (SelectUserBean) getSync(Constant.SELECT_USER, params, SelectUserBean.class);
	}

	/** 发送私信 */
	public void sendUserPriletter(String to_user_id, String content, ApiCallback cb) {
		// to_user_id names the receiver; the sender comes from the client-key fields.
		AjaxParams params = ac.getClientKeyParams();
		params.put("to_user_id", to_user_id);
		params.put("content", content);
		get(cb, Constant.ADD_USER_PRILETTER, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 更新(消息)接收状态; status "1" 开 "2" 关 */
	public void updateReceiveStatus(String status, ApiCallback cb) {
		// Only status is sent, so the setting applies to the user identified by the client-key
		// fields.
		AjaxParams params = ac.getClientKeyParams();
		params.put("status", status);
		get(cb, Constant.UPDATE_RECEIVE_STATUS, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 校验出生证号(修改预约时带 reservation_id) */
	public void validateBabyCardNo(String reservation_id, String baby_birthday, String baby_card_no, ApiCallback cb) {
		// reservation_id is put as given alongside the birthday and card number, even when the
		// booking is new.
		AjaxParams params = ac.getClientKeyParams();
		params.put("reservation_id", reservation_id);
		params.put("baby_birthday", baby_birthday);
		params.put("baby_card_no", baby_card_no);
		get(cb, Constant.VALIDATE_BABYCARDNO, params, BabyNoBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 校验宝宝生日(领取年龄段) */
	public void validateBirthday(String baby_birthday, ApiCallback cb) {
		// Only the birthday is sent; the answer is parsed as BabyBirthBean.
		AjaxParams params = ac.getClientKeyParams();
		params.put("baby_birthday", baby_birthday);
		get(cb, Constant.VALIDATE_BABYBIRTH, params, BabyBirthBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}
}
