/*
 * Central table of HTTP endpoint strings for the app. It holds one base address for the API
 * server, one for uploaded images, and a long list of relative action paths grouped by feature:
 * login, messages, purchase plans, delivery orders, trial breeding batches, stock counting, points
 * market, shopping cart and payment collection. There are no methods; the paths carry no host of
 * their own. None of the fields is final, so any class can reassign one at runtime and every later
 * reader sees the new value. Several fields hold the same path, so editing one field leaves its
 * twins unchanged.
 */
package com.evtemex.fwz.http;

/**
 * Only static fields are declared, so the class serves as a namespace and is read without creating
 * an instance.
 */
public class URLs {

        /**
         * Ends in a slash, so appending a path that has no leading slash, such as LOGIN, gives
         * exactly one separator; SERVER_URL + LOGIN ends in
         * "/appUser/AppServerStationLogin.action".
         */
        public static String SERVER_URL = "http://nyapp.example/";									// 服务器地址


    /**
     * A base separate from SERVER_URL; it also ends in a slash, so a relative file name can be
     * appended directly.
     */
    public static String IMAGE_URL = "http://images.example/upload/";			// 图片服务器地址

    // 用户/公共
    public static String  LOGIN = "appUser/AppServerStationLogin.action";							// 登录
    public static String VALIDATECODE = "appUser/AppGetValidateCode.action";	//获取验证码
    public static String REGIST = "appUser/AppServerStationRegist.action";		//注册
    public static String REGIST_AGREEMENT = "basefileapp/getRegistrationAgreement.action";			// 注册协议
    public static String SERVICE_TERMS = "basefileapp/getTermsOfService.action";			// 服务条款
    /**
     * Holds the same path as getAboutUsForGroup further down; the two are separate fields and
     * change independently.
     */
    public static String ABOUT_US = "basefileapp/getAboutUsForGroup.action";	//关于我们
    /**
     * MARKET_CLASSIFY, BREED_KNOWLEDGE and getBreedTypeList all hold this identical breed type
     * list path, even though their comments describe different screens.
     */
    public static String MARKET_CLASSIFY = "basefileapp/getBreedTypeList.action";			// 行情信息
    public static String MARKET_LIST = "basefileapp/getMarketQuotationList.action";			// 行情信息列表
    public static String MARKET_DETAIL = "basefileapp/getMarketQuotationById.action";			// 行情详细信息
    public static String BREED_KNOWLEDGE = "basefileapp/getBreedTypeList.action";			// 养殖知识
    public static String QUIZ = "basefileapp/iQuestion.action";			// 在线答题
    /**
     * One of two message detail paths: this one sits under appSell, while MESSAGE_DETAIL sits
     * under basefileapp, and they name different actions.
     */
    public static String MSG_DETAIL = "appSell/getMessageDetail.action";			// 消息内容


    // 养殖
    public static String BREED_MANAGE = "appKnowledge/knowledgeListQuery.action";		//养殖知识列表
    public static String COMMON_SENSE_DETAIL = "appKnowledge/knowledgeDetailQuery.action";		//养殖知识详细信息
    /**
     * Has no module prefix, so it resolves directly under the server root rather than under a
     * folder such as appUser or basefileapp.
     */
    public static String INTEGRAL_RULE_DETAIL = "integralRuleDetail.action";		//积分规则详细
    public static String COMMAPNY_LIST = "appUser/AppGetCompanyListByUserId.action";		//获取公司列表
    public static String MESSAGE_LIST = "basefileapp/messageList.action";		//消息列表
    public static String NOTREAD_MESSAGE = "basefileapp/weiduxinxi.action";		//未读消息
    public static String MARK_READ = "basefileapp/markRead.action";		//标为已读
    public static String DELETE_SELECTED_MESSAGE = "basefileapp/deleteCheckedMessages.action";		//删除选中消息
    public static String MESSAGE_DETAIL = "basefileapp/messageDetail.action";		//消息详情

    /**
     * Holds the same purchase plan list path as MODIFY_PLAN_LIST, even though the two fields have
     * different names.
     */
    public static String CREATEBILLOFLADING = "appSell/AppGetPurchasePlanList.action";		//购销发货单列表
    /**
     * PURCHASE_PLAN_INFO, MODIFY_PLAN_DETAIL and AppGetPurchasePlanInfo all hold this same
     * purchase plan detail path.
     */
    public static String PURCHASE_PLAN_INFO = "appSell/AppGetPurchasePlanInfo.action";       //发货单详情
    /**
     * Same path as AppGetDeliveryOrderList further down; a change to one does not carry over to
     * the other.
     */
    public static String DELIVER_ORDERLIST ="appSell/AppGetDeliveryOrderList.action";      //提货订单列表
    /**
     * Same path as AppGetDeliveryOrderInfo further down.
     */
    public static String DELIVER_ORDER_INFO = "appSell/AppGetDeliveryOrderInfo.action";     //提货订单详细
    public static String AppRemoveDeliveryOrder = "appSell/AppRemoveDeliveryOrder.action";          //删除提货订单
    public static String AppUpdateDeliveryOrderPaystatus = "appSell/AppUpdateDeliveryOrderPaystatus.action";     //修改提货订单状态
    /**
     * Same path as AppUpdateDeliveryOrderInfo further down.
     */
    public static String CHANGE_ORDER_INFO = "appSell/AppUpdateDeliveryOrderInfo.action";  //修改提货订单信息
    /**
     * Despite the GET prefix, the path is the add action that creates a new delivery order.
     */
    public static String GET_DELIVER_ORDER = "appSell/AppAddDeliveryOrder.action"; //新增提货订单
    /**
     * Changes the password by phone number; updatePasswordByUserId in the settings group is a
     * distinct path that works by user id.
     */
    public static String FORGET_PASSWORD = "basefileapp/updatePasswordByPhone.action"; //通过手机号修改密码
    public static String getYiCiZheKou ="appSell/getYiCiZheKou.action"; // 获取提货单的折扣
    public static String getPiaoQianErCiZheKouYuE ="appSell/getPiaoQianErCiZheKouYuE.action"; //获取二次折扣余额
    public static String PRODUCT_INFORMATION = "basefileapp/getProductListByCompanyId.action";  //商品信息列表
    public static String PRODUCT_INFORMATION_DETAIL = "basefileapp/getProductDetailById.action";  //商品详细信息
    /** 调价 */
    public static String MODIFY_PLAN_LIST = "appSell/AppGetPurchasePlanList.action"; // 调价列表
    public static String MODIFY_PLAN_DETAIL = "appSell/AppGetPurchasePlanInfo.action"; // 调价详情
    /**
     * This path and the next three begin with a slash, unlike most entries. Plain concatenation
     * with SERVER_URL, which already ends in a slash, yields two slashes in a row, e.g. "…/" +
     * "/basefileapp/…" gives "…//basefileapp/…".
     */
    public static String MY_CUSTOMER_LIST = "/basefileapp/getCustomerListByDistributorId.action";// 我的客户
    public static String BATCH_MODFIYPRICE_LIST = "/basefileapp/getProductListByCustomerBaseArchivesIds.action";// 批量调价列表
    public static String UPDATE_PRODUCTPRICE  = "/basefileapp/updateProductPriceByCustomerBaseArchivesIds.action";// 确认提交
    public static String USER_DETAIL_QUERYUSERORDER = "/appSell/AppGetCustomerOrderList.action";// 用户订单
    /**
     * A third field for the purchase plan detail path, identical to PURCHASE_PLAN_INFO and
     * MODIFY_PLAN_DETAIL.
     */
    public static String AppGetPurchasePlanInfo = "appSell/AppGetPurchasePlanInfo.action";//购销单详细


    //试养批次管理相关接口
    public static String breedBatchListQuery = "appBreed/breedBatchListQuery.action"; //试养批次列表
    public static String breedBatchDetailQuery = "appBreed/breedBatchDetailQuery.action"; //试养批次详细
    public static String breedBatchSave = "appBreed/breedBatchSave.action"; //保存试养批次
    /**
     * Repeats the breed type list path already held by MARKET_CLASSIFY and BREED_KNOWLEDGE.
     */
    public static String getBreedTypeList = "basefileapp/getBreedTypeList.action";//获取养殖品种列表
    public static String breedBatchPaySave = "appBreed/breedBatchPaySave.action";//试养批次支出保存
    public static String breedBatchIncomeSave = "appBreed/breedBatchIncomeSave.action";//试养批次收入保存
    public static String breedBatchAccountListQuery = "appBreed/breedBatchAccountListQuery.action";//试养批次支出/收入列表
    public static String breedBatchAccountDetailQuery = "appBreed/breedBatchAccountDetailQuery.action";//试养批次支出/收入详细
    //用户订单详细退货订单查询
    public static String USER_DETAIL_RETURNORDER = "/appSell/AppGetReturnList.action";// 用户退货订单
    public static String USER_DETAIL_RETURNORDERDETAIL = "/appSell/AppGetReturnListInfo.action";// 用户退货订单详细
    public static String APPUPDATERETURNLISTSHOU = "/appSell/AppUpdateReturnListShou.action";// 退货单收货

    //点击用户行，查看订单详细接口
    public static String USER_DETAIL_ORDERDETAIL = "/appSell/AppGetCustomerOrderInfo.action";//用户发货订单详细
    public static String APPADDINVOICE = "/appSell/AppAddInvoice.action";//用户发货订单开具发票

    //养殖收益统计
    public static String breedBatchTotalProfitQuery = "appBreed/breedBatchTotalProfitQuery.action";//试养批次收益统计

    //盘货相关接口
    public static String findRepositoryProductById = "repository/findRepositoryProductById.action";//查询盘货清单列表
    public static String findNowRepositoryProductMsgById = "repository/findNowRepositoryProductMsgById.action";//查询当前盘货详细
    public static String saveRepositoryProductStock = "repository/saveRepositoryProductStock.action";//保存盘货数据
    /**
     * Lives under basefileapp, while the other stock counting paths in this group use repository.
     */
    public static String findProductByCompanyId = "basefileapp/findProductByCompanyId.action";//查询公司下的所有商品
    public static String saveRepositoryProduct = "repository/saveRepositoryProduct.action";//保存盘货清单
    public static String findRepositoryProductMsgById = "repository/findRepositoryProductMsgById.action";//查询盘货详细

//    收益统计
    public static String AppGetProfit = "appSell/AppGetProfit.action";//收益主页
    public static String AppAddOrUpdateFreight = "appSell/AppAddOrUpdateFreight.action";   //添加或修改运费
    public static String AppGetProfitDetailSales = "appSell/AppGetProfitDetailSales.action";  //销售详情
    public static String AppGetProfitDetailIncomes = "appSell/AppGetProfitDetailIncomes.action";  //应收应付详情


    //    客户统计
    public static String AppGetCustomerSales = "appSell/AppGetCustomerSales.action";//客户销售统计主页
    public static String AppGetCustomerSalesDetail = "appSell/AppGetCustomerSalesDetail.action";//  客户销售详情

    //   签到接口
    public static String checkTodayAlreadySign = "appScore/checkTodayAlreadySign.action";//  用来查询当前用户今天是否已经签到
    public static String signForToday = "appScore/signForToday.action";//今日签到接口

    //   关于我们接口
    public static String getAboutUsForGroup = "basefileapp/getAboutUsForGroup.action";
    public static String getAboutUsForCompanyId = "basefileapp/getAboutUsForCompanyId.action";

    //   积分市场接口
    public static String queryScoreAndSetting = "queryScoreAndSetting.action";    //查询有限可兑换 和 可参与的抽奖信息
    /**
     * Like queryScoreAndSetting above, every path in this points market group has no module prefix
     * and sits directly under the server root.
     */
    public static String queryMyExchange = "queryMyExchange.action";
    public static String myLuckRecord = "myLuckRecord.action";
    public static String scoreMarketBanner = "scoreMarketBanner.action";
    public static String luckProductList = "luckProductList.action";
    public static String scoreMarketDaily = "scoreMarketDaily.action";
    public static String scoreMarketBreed = "scoreMarketBreed.action";
    public static String exchangeProduct = "exchangeProduct.action";

    // 个人中心 中 设置
    public static String updatePasswordByUserId = "basefileapp/updatePasswordByUserId.action";//修改登陆密码
    public static String updatePhoneByUserId = "basefileapp/updatePhoneByUserId.action"; //修改手机号


    //   首页购物车接口
    public static String findShopCarProduct = "appSell/findShopCarProduct.action";  //查询用户购物车
    public static String deleteShopCarProduct = "appSell/deleteShopCarProduct.action";  //删除购物车商品

    //    首页海报接口
    public static String findFirstPagePoster = "/basefileapp/findFirstPagePoster.action";
    //    服务站退货单
    public static String AppGetReturnListServiceStation = "appSell/AppGetReturnListServiceStation.action"; //  服务站退货单
    public static String AppGetReturnListServiceStationInfo = "appSell/AppGetReturnListServiceStationInfo.action"; //服务站退货单详细
    public static String AppServiceStationCurrentAcc = "appSell/AppServiceStationCurrentAcc.action";//服务站往来账
    public static String AppAddServiceStationAccShou = "appSell/AppAddServiceStationAccShou.action";//新增服务站收入
    public static String AppAddServiceStationAccQi = "appSell/AppAddServiceStationAccQi.action";//新增服务站期初
    /**
     * Has no module prefix, like the points market group and luckResult.
     */
    public static String luckRecord = "luckRecord.action";//抽奖记录
    public static String AppUpdatePurchasePlanInfo = "appSell/AppUpdatePurchasePlanInfo.action";//修改购销单信息
    public static String AppUpdatePurchasePlanPayStatus = "appSell/AppUpdatePurchasePlanPayStatus.action";//修改购销单支付状态
    public static String AppRemovePurchasePlan = "appSell/AppRemovePurchasePlan.action";//删除购销单
    public static String AppAddPurchasePlan = "appSell/AppAddPurchasePlan.action";   //新增购销单
    /**
     * The field name contains an extra "d" that the path AppPurchasePlanConfirm lacks, so a text
     * search for one spelling will not find the other.
     */
    public static String AppdPurchasePlanConfirm = "appSell/AppPurchasePlanConfirm.action";//购销单确认

    // 购物车相关接口
    public static String saveShopCarProduct = "appSell/saveShopCarProduct.action";

    // 收获地址相关接口
    public static String getReceivingAddressListByUserId = "basefileapp/getReceivingAddressListByUserId.action";//查看收货地址列表
    public static String setReceivingAddressIsDefaultById = "basefileapp/setReceivingAddressIsDefaultById.action";//设为默认收货地址
    public static String deleteReceivingAddressById = "basefileapp/deleteReceivingAddressById.action";//删除收货地址
    public static String addReceivingAddress = "basefileapp/addReceivingAddress.action";//新增收货地址
    public static String updateReceivingAddressById = "basefileapp/updateReceivingAddressById.action";//编辑修改收货地址
    /**
     * Fetches the personal profile by user id; its description sits on the line after the field
     * rather than beside it.
     */
    public static String getPersonalInformationByUserId = "basefileapp/getPersonalInformationByUserId.action";
    //获取个人用户资料

    // 转盘抽奖
    public static String luckResult = "luckResult.action";//抽奖

    // 点击服务站首页的大图展示
    public static String getProductListByCompanyIdAndProductClassId = "basefileapp/getProductListByCompanyIdAndProductClassId.action";//查看所有商品的列表


    public static String AppUpdateReturnListServiceStationInfo = "appSell/AppUpdateReturnListServiceStationInfo.action";//服务站退货单修改
    public static String AppRemoveReturnListServiceStation = "appSell/AppRemoveReturnListServiceStation.action";///删除服务站退货单
    /**
     * Duplicates DELIVER_ORDERLIST; the next field likewise duplicates DELIVER_ORDER_INFO, and the
     * one after that duplicates CHANGE_ORDER_INFO.
     */
    public static String AppGetDeliveryOrderList = "appSell/AppGetDeliveryOrderList.action";//提货订单列表
    public static String AppGetDeliveryOrderInfo = "appSell/AppGetDeliveryOrderInfo.action";//提货订单详情
    public static String AppUpdateDeliveryOrderInfo = "appSell/AppUpdateDeliveryOrderInfo.action";///修改提货订单信息
    /**
     * Starts with a slash, unlike the other appSell paths around it.
     */
    public static String AppAddReceipt = "/appSell/AppAddReceipt.action";//提货单生成收据
    public static String AppAddReturnListServiceStation = "appSell/AppAddReturnListServiceStation.action";//服务站新增退货单
    public static String AppAboutDeliveryOrder = "appSell/AppAboutDeliveryOrder.action";//服务站发货订单
    public static String questionFeedBack = "basefileapp/questionFeedBack.action";//问题反馈

    public static String AppUpdateDeliveryOrderRemittance = "appSell/AppUpdateDeliveryOrderRemittance.action";//服务站修改打款状态接口
    public static String AppGetServiceStationBalance = "appSell/AppGetServiceStationBalance.action";//服务站剩余余额查询

    // 购物车修改相关接口
    public static String countShopCarNum = "appSell/countShopCarNum.action";// 查询购物车数量
    public static String updateShopCarProduct = "appSell/updateShopCarProduct.action";// 修改购物车商品
    public static String getYiShouHuoXBaoList = "appSell/getYiShouHuoXBaoList.action";// 查询已收货的信包列表
    public static String findMainSalesman = "basefileapp/findMainSalesman.action";//查询公司主业务员

    // 版本检测及使用统计接口
    public static String checkAppVersion = "checkAppVersion.action";//查看版本号
    public static String saveUseEfficiency = "appSysReport/saveUseEfficiency.action";//保存app使用情况


    /** 首页统计数据 */
    public static String MAIN_COUNTDATA = "homepageapp/getFWD_AppHomePageData.action";

    /** 积分明细 */
    public static String queryIntergralDetail = "queryIntergralDetail.action";
    /** 我的销量 */
    public static String queryMyXiaoLiang = "appSell/AppGetSalesVolume.action";

    //代扣收款相关接口
    public static String getDaiKouBankInfos = "appPay/getDaiKouBankInfos.action";//获取代扣信息
    /**
     * Both collection paths sit under appPay, next to getDaiKouBankInfos.
     */
    public static String onTimeCollect = "appPay/onTimeCollect.action";//立刻收款
    public static String getDelayNum = "appPay/getDelayNum.action";//获取延期收款记录




}
