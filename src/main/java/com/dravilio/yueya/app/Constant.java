/*
 * Holds the server endpoint addresses and a few shared values as static final fields, with no
 * methods or state. Most entries join BASEURL with a path segment. Because both operands are
 * constants, each result is a compile-time constant that Java inlines into the classes reading it,
 * so an edit here takes effect only in code recompiled against this class. Some entries are
 * absolute addresses not built from BASEURL, one path carries a version suffix,
 * INDEX_VOICE_PLAYING is a plain key rather than an address, and SIZE and SIZECOUNT give a page
 * size in string and int form.
 */
package com.dravilio.yueya.app;

/**
 * 静态常量
 */
public class Constant {

	/**
	 * Every derived constant below appends its path with no separator, so the trailing slash is
	 * required. BASEURL + "advice" gives ".../YueyaApp/advice", while without the slash it would
	 * give ".../YueyaAppadvice". MapApiClient writes the same base into its own literals instead
	 * of reading this field, so changing it here leaves the map requests where they were.
	 */
	public final static String BASEURL = "http://api.bookclub.example/YueyaApp/";// 正式

	/**
	 * Like every derived entry, this is the base followed directly by the path. Giving any path
	 * here a leading slash would produce a double slash after BASEURL's own trailing one.
	 */
	public final static String ADVICE = BASEURL + "advice";

	/** 我的意见反馈 */
	public final static String MY_ADVICES = BASEURL + "my_advices";

	/** 图书 - 图书分类列表 */
	public final static String BOOK_TYPES = BASEURL + "book_types";

	/** 图书 - 推荐年龄段列表 */
	public final static String BOOK_AGES = BASEURL + "book_ages";

	/** 图书 - 对应分类及年龄段的图书列表 */
	public final static String BOOKS = BASEURL + "books";

	/** 图书 - 图书详细信息 */
	public final static String BOOK_DETAIL = BASEURL + "book_detail";

	/** 图书 - 图书评论列表 */
	public final static String BOOK_COMMENTS = BASEURL + "book_comments";

	/** 图书 - OP图书评论点赞 */
	public final static String OP_BOOK_LIKE = BASEURL + "op_book_like";

	/** 图书 - 发表评论 */
	public final static String ADD_BOOK_COMMENT = BASEURL + "add_book_comment";

	/** 成长记录翻页数据 */
	public final static String GROW_RECORDS = BASEURL + "grow_records";

	/** 用户成长记录列表 */
	public final static String MY_GROW_RECORDS = BASEURL + "my_grow_records";

	/** 删除成长记录 */
	public final static String DELETE_GROW_RECORD = BASEURL
			+ "delete_grow_record";

	/** 添加或修改成长记录 */
	public final static String ADD_OR_UPDATE_GROW_RECORD = BASEURL
			+ "add_or_update_grow_record";

	/** 成长记录详情 */
	public final static String GROW_RECORD_DETAIL = BASEURL
			+ "grow_record_detail";

	/** OP成长记录点赞 */
	public final static String OP_GROW_RECORD_LIKE = BASEURL
			+ "op_grow_record_like";

	/** 按条件翻页查询帖子列表 */
	public final static String POSTS = BASEURL + "posts";

	/** 帖子增加内容<用于帖子详细页面翻页> */
	public final static String SOME_POSTS = BASEURL + "some_posts";

	/** 发表帖子 */
	public final static String ADD_POST = BASEURL + "add_post";

	/** 帖子详情 */
	public final static String POST_DETAIL = BASEURL + "post_detail";

	/** 删除帖子 */
	public final static String DELETE_POST = BASEURL + "delete_post";

	/** 添加帖子评论 */
	public final static String ADD_POST_COMMENT = BASEURL + "add_post_comment";

	/** 帖子评论列表 */
	public final static String POST_COMMENTS = BASEURL + "post_comments";

	/** 收藏话题集合作为横向滚动列表 */
	public final static String MY_MANAGE_TOPICS = BASEURL + "my_manage_topics";

	/** 话题列表 */
	public final static String TOPICS = BASEURL + "topics";

	/** 添加话题 */
	public final static String ADD_TOPIC = BASEURL + "add_topic";

	/** 该帖子OP发帖赞操作以及查询状态 */
	public final static String OP_POST_LIKE = BASEURL + "op_post_like";

	/** 帖子OP操作(发帖订阅、删除、推荐) */
	public final static String OP_POST = BASEURL + "op_post";

	/** 添加用户私信 */
	public final static String ADD_USER_PRILETTER = BASEURL
			+ "add_user_priletter";

	/** 私信列表 */
	public final static String USER_PRILETTER = BASEURL + "user_priletter";

	/** 私信对话详情 */
	public final static String USER_PRILETTER_DETAIL = BASEURL
			+ "user_priletter_detail";

	/**
	 * The segment is mixed case ("babyCardNo"), unlike the snake_case paths around it, and is
	 * appended exactly as written. Any rename must keep the capitals the server expects.
	 */
	public final static String VALIDATE_BABYCARDNO = BASEURL
			+ "validate_babyCardNo";

	/**
	 * Follows the same mixed-case pattern as VALIDATE_BABYCARDNO; the capital B in "babyBirth"
	 * reaches the request address unchanged.
	 */
	public final static String VALIDATE_BABYBIRTH = BASEURL
			+ "validate_babyBirth";

	/**
	 * Whether the expression spans one line or two makes no difference, because the concatenation
	 * is folded into a single constant at compile time.
	 */
	public final static String SELECT_USER = BASEURL + "select_user";

	/** 播放视频 */
	public final static String PLAY_VIDEO = BASEURL + "play_video";

	/**
	 * Resolves to BASEURL + "activity_detail". It sits apart from the activity list endpoints in
	 * the discovery group further down, so search by value rather than by position when looking
	 * for activity paths.
	 */
	public final static String ACTIVITY_DETAIL = BASEURL + "activity_detail";

	/** 参加活动数加1 */
	public final static String JOIN_ACTIVITY = BASEURL + "join_activity";

	/** 删除活动 */
	public final static String DEL_ACTIVITY = BASEURL + "del_activity";

	/** 删除当前预约 */
	public final static String CANCEL_RESERVATION = BASEURL
			+ "cancel_reservation";

	/**
	 * ＊发现＊
	 */
	/** 活动列表 */
	public final static String ACTIVITIES = BASEURL + "activities";

	/** 查询附近地点的推荐活动 */
	public final static String MAP_ACTIVITIES = BASEURL + "map_activities";

	/** 我的活动列表 */
	public final static String MY_ACTIVITIES = BASEURL + "my_activities";
	
	/** 地图 - 我的重叠场景预约场景 */
	public final static String my_map_overlap_reservations = BASEURL + "my_map_overlap_reservations";

	/** 地图 - 查询单点重叠的推荐场景信息 */
	public final static String MAP_OVERLAP_ACTIVITIES = BASEURL + "map_overlap_activities";

	/** 发布活动 */
	public final static String ADD_ACTIVITY = BASEURL + "add_activity";

	/** 活动评论 */
	public final static String ACTIVITY_COMMENTS = BASEURL + "activity_comments";

	/** 活动参与用户 */
	public final static String ACTIVITY_USERS = BASEURL + "activity_users";

	/** 添加活动评论 */
	public final static String ADD_ACTIVITY_COMMENT = BASEURL
			+ "add_activity_comment";

	/** 添加积分 */
	public final static String ADD_SCORE = BASEURL + "add_score";

	/** 收藏 */
	public final static String COLLECT = BASEURL + "collect";

	/** 取消收藏 */
	public final static String CANCEL_COLLECT = BASEURL + "cancel_collect";

	/** 我的收藏 */
	public final static String MY_COLLECTS = BASEURL + "my_collects";

	/** 消息列表 */
	public final static String MY_MSGS = BASEURL + "my_msgs";

	/** 消息详情 */
	public final static String MY_MSG_DETAIL = BASEURL + "my_msg_detail";

	/** 获取系统配置信息 */
	public final static String SYS_CONF_LIST = BASEURL + "sys_conf_list";

	/** 我的图书评论 */
	public final static String MY_BOOK_COMMENTS = BASEURL + "my_book_comments";

	/** 回复我的 */
	public final static String MY_REPLIES = BASEURL + "my_replies";

	/** 图片上传 */
	public final static String UPLOAD_PICS = BASEURL + "upload_pics";

	/** 新增识别 */
	public final static String ADD_IDENTIFICATION = BASEURL
			+ "add_identification";

	/** 我的预约 */
	public final static String MY_RESERVATIONS = BASEURL + "my_reservations";

	/** 预约 */
	public final static String RESERVATION = BASEURL + "reservation/v3";

	/** 预约码 */
	public final static String RESERVATION_CODE = BASEURL + "reservation_code";

	/** 修改预约预约名称 */
	public final static String RESERVATION_UPDATEPAGE = BASEURL
			+ "reservation_updatePage";

	/** 取消参加活动 */
	public final static String CANCEL_JOIN_ACTIVITY = BASEURL
			+ "cancel_join_activity";

	/** 我的统计 */
	public final static String MY_SCORES = BASEURL + "my_scores";

	/**
	 * Resolves to BASEURL + "beta_status". Compare it with other strings using equals: the ==
	 * operator matches only other compile-time constants, which Java interns.
	 */
	public final static String BETA_STATUS = BASEURL + "beta_status";

	// ===========话题start===========

	/** 我关注的话题 */
	public final static String MY_TOPIC_SUBSCRIBES = BASEURL
			+ "my_topic_subscribes";

	/** 查询所有关注 */
	public final static String all_subscribe_topics = BASEURL
			+ "all_subscribe_topics";

	/** 操作 OP_SUBSCRIBE_TOPIC 关注/取消话题 */
	public final static String OP_SUBSCRIBE_TOPIC = BASEURL
			+ "op_subscribe_topic";

	/** 话题标签分类列表 */
	public final static String TOPIC_TYPES = BASEURL + "topic_types";

	/** 更新领取状态 */
	public final static String UPDATE_RECEIVE_STATUS = BASEURL
			+ "update_receive_status";

	/** 删除话题列表 */
	public final static String DELETE_TOPICS = BASEURL + "delete_topics";

	/** 话题详情 */
	public final static String TOPIC_DETAIL = BASEURL + "topic_detail";

	/** 删除收藏 */
	public final static String DELETE_COLLECTS = BASEURL + "delete_collects";

	/** 话题帖子列表 */
	public final static String TOPIC_POSTS = BASEURL + "topic_posts";

	/** 官方回复的帖子或回复我的 */
	public final static String MY_POST_REPLIES = BASEURL + "my_post_replies";

	// ===========话题end===========

	// =========我的关注 start==========
	/** 我的关注 */
	public final static String MY_POSTER_SUBSCRIBES = BASEURL
			+ "my_poster_subscribes";

	/** 操作：关注用户 OP_SUBSCRIBE_POSTER */
	public final static String OP_SUBSCRIBE_POSTER = BASEURL
			+ "op_subscribe_poster";

	/** 我的粉丝 */
	public final static String MY_POSTER_FANS = BASEURL + "my_poster_fans";

	// ========我的关注 end===========

	/** 广播首页 */
	public final static String RADIO_INDEX = BASEURL + "radio_index";

	/** 地图 - 此个人、此日期、此时间段、此领取点的预约人数 */
	public final static String RECEIVE_PLACE_TIMES = BASEURL + "receive_place_times";

	/**
	 * 地图 - 我的类型预约的列表
	 */
	public final static String MY_MAP_RESERVATIONS = BASEURL + "my_map_reservations";
	
//	******************************************* Video *******************************************	
	/** 视频首页 */
	public final static String VIDEO_INDEX = BASEURL + "video_index";
	
	/** 视频列表 */
	public final static String VIDEOS = BASEURL + "videos";
	
	/** 子视频列表 */
	public final static String VIDEO_CHILDREN = BASEURL + "video_children";
	
	/** 视频详情 */
	public final static String VIDEO_DETAIL = BASEURL + "video_detail";
	
	/** 视频系列详情 */
	public final static String VIDEO_SERIES_DETAIL = BASEURL + "video_series_detail";
	
	/** 视频评论列表  */
	public final static String VIDEO_COMMENTS = BASEURL + "video_comments";

	/** 添加视频评论 */
	public final static String ADD_VIDEO_COMMENT = BASEURL + "add_video_comment";


//	******************************************* Radio *******************************************
	/** 广播分类列表 */
	public final static String RADIO_TYPES = BASEURL + "radio_types";
	
	/** 广播列表 */
	public final static String RADIOS = BASEURL + "radios";
	
	/** 添加广播评论 */
	public final static String ADD_RADIO_COMMENT = BASEURL + "add_radio_comment";
	
	/** 广播评论列表 */
	public final static String RADIO_COMMENTS = BASEURL + "radio_comments";
	
	/** 广播点赞 */
	public final static String OP_RADIO_LIKE = BASEURL + "op_radio_like";

	/** 广播详情 */
	public final static String RADIO_DETAIL = BASEURL + "radio_detail";
	
	/** 广播专辑列表 */
	public final static String RADIO_ALBUMS = BASEURL + "radio_albums";
	
	/** 播放广播信息 */
	public final static String PLAY_RADIO = BASEURL + "play_radio";
	
	/** 播放专辑广播 */
	public final static String PLAY_ALBUM_RADIO = BASEURL + "play_album_radio";
	
	/** 专辑分类 */
	public final static String RADIO_ALBUM_TYPES = BASEURL + "radio_album_types";
	
	/** 专辑详情 */
	public final static String ALBUM_DETAIL = BASEURL + "album_detail";
	
	/** 专辑广播列表 */
	public final static String ALBUM_RADIOS = BASEURL + "album_radios";
	
	/** 专辑广播详情 */
	public final static String ALBUM_RADIO_DETAIL = BASEURL + "album_radio_detail";
	
	/** 精品推荐-播放列表 */
	public final static String HOT_INFOS = BASEURL + "hot_infos";
	
	/** 首页播放状态的键 */
	public static final String INDEX_VOICE_PLAYING = "index_voice_playing";
	
	/** 版本更新 */
	public final static String VERSION = BASEURL + "version";
	
	/**
	 * An absolute address on a different host that does not use BASEURL. It and MAP_URL below must
	 * be edited on their own, since changing BASEURL leaves both untouched.
	 */
	public final static String APP_URL = "http://update.appsite.example/yueya_android.php";

	/** 地图 - 地理编码 */
	public final static String MAP_URL = "http://api.map.baidu.com/geocoder/v2/";
	// ******************************************* Players*******************************************

	/** 播放者列表 */
	public final static String PLAYERS = BASEURL + "players";

	/** 播放者详情 */
	public final static String PLAYER_DETAIL = BASEURL + "player_detail";

	// ============MAIN TAB START=================================

	/** 资讯 - 首页：广告图、咨询图集*/
	public static final String INDEX = BASEURL + "index";
	
	/** 资讯 - 咨询列表 */
	public static final String NEWS = BASEURL + "news";
	
	/** 资讯 - 评论列表 */
	public static final String NEWS_COMMENTS = BASEURL + "news_comments";
	
	/** 资讯 - 发表评论 */
	public static final String ADD_NEWS_COMMENT = BASEURL + "add_news_comment";
	
	/** 资讯 - 资讯详情 */
	public static final String NEWS_DETAIL = BASEURL + "news_detail";
	
	// ============MAIN TAB END=================================

	/** 举报不良内容 */
	public final static String REPORT = BASEURL + "report";

	/**
	 * Declared with the modifiers in the order static final, the reverse of most entries, which
	 * Java treats identically. It resolves to BASEURL + "activity_index".
	 */
	public static final String ACTIVITY_INDEX = BASEURL + "activity_index";

	/** 地图 - 城市地区列表 */
	public final static String AREAS = BASEURL + "areas";

	/** 地图 - 领取点列表 */
	public final static String RECEIVE_PLACE_LIST = BASEURL + "receive_place_list";

	/**
	 * The page size as a string, ready to put into request parameters. The map place list does not
	 * use it: MapApiClient sends its own "20".
	 */
	public final static String SIZE = "15";// 个数

	/**
	 * The int twin of SIZE. Nothing derives one from the other, so both must be edited together,
	 * for example "15" and 15, or size checks will disagree with the requested size.
	 */
	public final static int SIZECOUNT = 15;

}
