/*
 * Collects the string constants a client needs to call its web service: endpoint addresses and the
 * field names each call sends and reads back. Most nested classes stand for one call, with a URL
 * built by appending a path to BASE_URL, an INPUT class of request keys and an OUTPUT class of
 * response keys. A few upload and image handlers are absolute addresses at the top level and are
 * not built from BASE_URL. Many key strings recur across classes, so a value read under one
 * class's constant can be sent under another's when the strings match. Every member is a
 * compile-time constant, which Java inlines into each class that reads it, so a changed value
 * reaches those classes only when they are rebuilt.
 */
package com.at.textileduniya.commons;

/**
 * Has only static fields and static nested classes, so everything is reached as API.X or
 * API.LOGIN.INPUT.X without an instance. Nested class names shadow nothing at the top level, but
 * nested fields can: a simple name inside a nested class resolves to that class's own constant
 * first.
 */
public class API {
    /**
     * The trailing slash pairs with the paths below, most of which start with "api/", so BASE_URL
     * + "api/User/LogIn" puts exactly one slash between host and path. Every URL field is a
     * concatenation of two constants and so is itself a constant, fixed when each reading class is
     * built.
     */
    public static final String BASE_URL = "https://webservice.fabric-market.example/";

    /**
     * These four handler addresses are written out in full rather than built from BASE_URL, and
     * they name a different host. Changing BASE_URL therefore moves every nested URL but none of
     * these. UPLOAD_COMPANY_LOGO, ADD_PRODUCT_IMAGES and DELETE_PRODUCT_IMAGES declare keys but no
     * URL of their own, and these absolute constants are the only image and file upload addresses
     * in this class.
     */
    public static final String COMPANY_LOGO = "http://www.fabric-market.example/Handler/UploadFile.ashx";
    public static final String ADD_PRODUCT_IMAGE_URL = "http://www.fabric-market.example/Handler/UploadProductFile.ashx";
    public static final String DELETE_PRODUCT_IMAGE_URL = "http://www.fabric-market.example/Handler/DeleteProductImage.ashx";
    public static final String ADD_DEFAULTER_REPORT_URL = "http://www.fabric-market.example/Handler/UploadDefaulterCompanyFile.ashx";

    /**
     * Same string as the SessionToken keys in the INPUT classes of COMPLAINTS_STATUS,
     * MY_COMPLAINTS, ADD_DEFAULTE_COMPNY, COMPANY_DEFAULTER_LIST,
     * COMPANY_SEARCH_REVIEW_CENTER_LIST and DEFAULTER, and as PLACE_ORDER.INPUT.SESSIONTOKEN. Any
     * of these constants therefore names the same request field. No other class declares a session
     * token key.
     */
    public static final String SESSION_TOKEN = "SessionToken";
    /**
     * No nested class repeats Status, ErrorMessage or ErrorCode, so these top-level names are the
     * only constants for those fields. ORDER_STATUS elsewhere is the different string OrderStatus
     * and cannot stand in for this one.
     */
    public static final String STATUS = "Status";
    public static final String ERROR_MESSAGE = "ErrorMessage";
    public static final String ERROR_CODE = "ErrorCode";
    /**
     * Same string as LOGIN.OUTPUT.COMPANY_ID and COMPANY_REGISTRATION.OUTPUT.OBJECT_ID, so a
     * lookup through any of the three reads the same field.
     */
    public static final String OBJECT_ID = "ObjectID";

    // Company type IDs
    public static final String WHOLSEALER_RETAILERS = "9";
    /**
     * The type IDs are strings holding consecutive decimal numbers from 9 to 21, one per constant.
     * Compare them with equals, not ==, against text from a response, because a parsed string is a
     * separate object from the interned constant. As text, "9" does not equal "09", and a string
     * sort puts "10" before "9"; parse with Integer.parseInt when numeric order matters.
     */
    public static final String TRADERS_MFGS_SUPPLIERS = "10";
    public static final String AGENT_AADITYA = "11";
    public static final String PACKING_INDUSTRY = "12";
    public static final String KHAATE = "13";
    public static final String KHAATE_AGENT = "14";
    public static final String MILLS = "15";
    public static final String MILLS_AGENTS = "16";
    public static final String WEAVERS = "17";
    public static final String WEAVERS_AGENT = "18";
    public static final String TRANSPORTER = "19";
    public static final String COURIER = "20";
    public static final String LACE_MFGS = "21";

    /**
     * Posts to the path that resolves a company's status. ByCompanyID and DefaulterCompanyID name
     * the two companies involved. In this class and the next five, each constant's name equals its
     * value, unlike the upper-case constants most other classes use.
     */
    public static class COMPLAINTS_STATUS {
        public static final String URL = API.BASE_URL + "api/Company/ChangeCompanyStatusResolve";

        public static class INPUT {
            public static final String ByCompanyID = "ByCompanyID";
            public static final String DefaulterCompanyID = "DefaulterCompanyID";
            public static final String SessionToken = "SessionToken";

        }

    }

    /**
     * Shares ByCompanyID with COMPLAINTS_STATUS and adds SearchParameter. That is the same string
     * INSTANT_SEARCH_COMPANY_LISTING sends as SEARCH_PARAMETER, so either constant names this
     * field.
     */
    public static class MY_COMPLAINTS {
        public static final String URL = API.BASE_URL + "api/Company/GetDefaulterCompanyListByCompanyID";

        public static class INPUT {
            public static final String ByCompanyID = "ByCompanyID";
            public static final String SearchParameter = "SearchParameter";
            public static final String SessionToken = "SessionToken";

        }

    }

    /**
     * The request declares fifteen keys, DefaulterCompanyFile among them. City and State go under
     * plain text keys here, whereas COMPANY_REGISTRATION and UPDATE_COMPANY_DETAIL send CityID and
     * StateID. The top-level ADD_DEFAULTER_REPORT_URL is a separate absolute address and is not
     * built from this URL.
     */
    public static class ADD_DEFAULTE_COMPNY {
        public static final String URL = API.BASE_URL + "api/Company/AddDefaulterCompany";

        public static class INPUT {
            public static final String Address = "Address";
            public static final String AgentMobileNo = "AgentMobileNo";
            public static final String AgentName = "AgentName";
            public static final String City = "City";
            public static final String CompanyName = "CompanyName";
            public static final String CompanyUserID = "CompanyUserID";
            public static final String DefaulterCompanyFile = "DefaulterCompanyFile";
            public static final String MobileNo = "MobileNo";
            public static final String NameofPerson = "NameofPerson";
            public static final String PendingAmount = "PendingAmount";
            public static final String Remarks = "Remarks";
            public static final String SessionToken = "SessionToken";
            public static final String State = "State";
            public static final String TransactionDate = "TransactionDate";
            public static final String TransactionDetails = "TransactionDetails";

        }

    }

    /**
     * INPUT and OUTPUT hold exactly the same key strings as COMPANY_SEARCH_REVIEW_CENTER_LIST, and
     * only the path differs. Code that parses one response by these constants reads the other's
     * fields under identical names.
     */
    public static class COMPANY_DEFAULTER_LIST {
        public static final String URL = API.BASE_URL + "api/Company/GetDefaulterCompanyList";

        public static class INPUT {
            public static final String SearchTerms = "SearchTerms";
            public static final String SessionToken = "SessionToken";

        }

        public static class OUTPUT {
            public static final String Address = "Address";
            public static final String City = "City";
            public static final String CompanyName = "CompanyName";
            /**
             * LstMobile and MobileNo are two distinct fields. Looking up one never returns the
             * other, so each must be read on its own when both are needed.
             */
            public static final String LstMobile = "LstMobile";
            public static final String MobileNo = "MobileNo";
            public static final String NameofPerson = "NameofPerson";
            public static final String SearchDisplay = "SearchDisplay";
            public static final String State = "State";

        }

    }

    /**
     * Same key sets as COMPANY_DEFAULTER_LIST, sent to the review-center search path instead.
     * SearchTerms here is a different string from the SearchParameter key that MY_COMPLAINTS and
     * INSTANT_SEARCH_COMPANY_LISTING send.
     */
    public static class COMPANY_SEARCH_REVIEW_CENTER_LIST {
        public static final String URL = API.BASE_URL + "api/Company/GetCompanySearchReviewCenterList";

        public static class INPUT {
            public static final String SearchTerms = "SearchTerms";
            public static final String SessionToken = "SessionToken";

        }

        public static class OUTPUT {
            public static final String Address = "Address";
            public static final String City = "City";
            public static final String CompanyName = "CompanyName";
            public static final String LstMobile = "LstMobile";
            public static final String MobileNo = "MobileNo";
            public static final String NameofPerson = "NameofPerson";
            public static final String SearchDisplay = "SearchDisplay";
            public static final String State = "State";

        }

    }

    /**
     * The URL is the connected-company list path. The request declares only CompanyID and
     * SessionToken, and there is no OUTPUT class.
     */
    public static class DEFAULTER {
        public static final String URL = API.BASE_URL + "api/Company/GetConnectedCompanyList";

        public static class INPUT {
            public static final String CompanyID = "CompanyID";
            public static final String SessionToken = "SessionToken";

        }

    }

    /**
     * The credential keys carry an Input prefix that no other class uses. DeviceID and DeviceToken
     * are the same strings DELETE_DEVICE_TOKEN sends, so values given at login can be repeated
     * there under matching names. DeviceTypeID appears only here.
     */
    public static class LOGIN {
        public static final String URL = API.BASE_URL + "api/User/LogIn";

        public static class INPUT {
            public static final String USERNAME = "InputUserName";
            public static final String PASSWORD = "InputPassword";
            public static final String DEVICE_ID = "DeviceID";
            public static final String DEVICE_TYPE_ID = "DeviceTypeID";
            public static final String DEVICE_TOKEN = "DeviceToken";

        }

        /**
         * COMPANY_ID reads the ObjectID field, not a CompanyID field, and COMPANY_LOGO reads
         * ImagePath. Inside this class the simple name COMPANY_LOGO resolves to this key, not to
         * the top-level handler address of the same name; write API.COMPANY_LOGO to reach the
         * address.
         */
        public static class OUTPUT {
            public static final String COMPANY_USERID = "CompanyUserID";
            public static final String COMPANY_ID = "ObjectID";
            public static final String MOBILE_NO = "MobileNo";
            public static final String PASSWORD = "Password";
            /**
             * Three separate verification flags, IsVerified, IsMobileVerified and IsEmailVerified.
             * Reading one tells nothing about the others.
             */
            public static final String IS_VERIFIED = "IsVerified";
            public static final String IS_MOBILE_VERIFIED = "IsMobileVerified";
            public static final String IS_EMAIL_VERIFIED = "IsEmailVerified";

            /**
             * These names drop the IS_ prefix used elsewhere, but the strings equal the
             * IS_BUSINESS_CONNECT and IS_PORTFOLIO_CONNECT values in CHANGE_BUSINESS_CONNECT_RIGHT
             * and the listing classes. NEWS_FEED is the exception: its portfolio key differs in
             * case.
             */
            public static final String BUSINESS_CONNECT = "IsBusinessConnect";
            public static final String PORTFOLIO_CONNECT = "IsPortfolioConnect";

            public static final String COMPANY_TYPE_ID = "CompanyTypeID";
            public static final String CITY = "City";
            public static final String COMPANY_LOGO = "ImagePath";
            public static final String COMPANY_NAME = "CompanyName";
            public static final String USERNAME = "UserName";
            public static final String SEARCH_COMPANY_TYPE_LIST = "SearchCompanyTypeList";
        }
    }

    /**
     * Guest counterpart of COMPANY_LISTING under the Guest path. It sends no CurrentCompanyID, and
     * its OUTPUT has no total count and no connection keys.
     */
    public static class GUEST_COMPANY_LISTING {
        public static final String URL = API.BASE_URL + "api/Guest/CompanyListing";

        public static class INPUT {
            public static final String COMPANY_TYPE_ID = "CompanyTypeID";
            public static final String PAGE_NUMBER = "PageNumber";

        }

        public static class OUTPUT {
            public static final String VALIDATE_COMPANY = "lstValidateCompany";
            public static final String COMPANY_NAME = "CompanyName";
            public static final String CompanyID = "CompanyID";
            public static final String COMPANY_TYPEID = "CompanyTypeID";
            /**
             * Reads CurrentRating. COMPANY_LISTING.OUTPUT.COMPANY_RATING reads CompanyRating, so
             * the same constant name points at different fields in the two classes.
             */
            public static final String COMPANY_RATING = "CurrentRating";
            public static final String PROFILE_PICTURE = "ImagePath";
            public static final String STATE_ID = "StateID";
            public static final String STATE = "State";
            public static final String CITY_ID = "CityID";
            public static final String CITY = "City";


        }
    }

    /**
     * CommentID equals COMMENT_LISTING.OUTPUT.COMMENT_ID, so an ID read from a listing entry can
     * be sent back under this key. The flagger is named by a company-user ID, not a company ID.
     */
    public static class FLAG_COMMENTS {
        public static final String URL = API.BASE_URL + "api/Comment/FlagComment";

        public static class INPUT {
            public static final String COMMENT_ID = "CommentID";
            public static final String FROM_COMPANY_USER_ID = "FromCompanyUserID";

        }

    }

    /**
     * Sends CompanyID and DeviceID and reads three counters from one response. BusinessCount is
     * the same string GET_COMPANY_DETAILS.OUTPUT.BUSINESS_COUNT reads.
     */
    public static class GET_ALL_COUNTS {
        public static final String URL = API.BASE_URL + "api/User/GetAllCounts";

        public static class INPUT {
            public static final String COMPANY_ID = "CompanyID";
            public static final String DEVICE_ID = "DeviceID";

        }

        public static class OUTPUT {
            public static final String BUSINESS_COUNT = "BusinessCount";
            public static final String NEWSFEED_COUNT = "NewsFeedsCount";
            public static final String PORTFOLIO_COUNT = "PortfolioCount";

        }

    }

    /**
     * COMPANY_TYPE sends lstSelectedTypes, the same string UPDATE_COMPANY_DETAIL sends as
     * COMPANY_TYPE. OUTPUT repeats three of the flag keys with the values sent, so the response
     * can be read with the names used in the request.
     */
    public static class CHANGE_BUSINESS_CONNECT_RIGHT {
        public static final String URL = API.BASE_URL + "api/User/ChangeBusinessConnectRights";

        public static class INPUT {
            public static final String COMPANY_ID = "CompanyID";
            public static final String COMPANY_TYPE = "lstSelectedTypes";
            public static final String NOTIFICATION_TYPE = "lstSelectedNotificationTypes";
            public static final String IS_BUSINESS_CONNECT = "IsBusinessConnect";
            public static final String IS_PORTFOLIO_CONNECT = "IsPortfolioConnect";
            public static final String IS_ALLOW_SMS = "IsAllowSMS";

        }

        public static class OUTPUT {
            public static final String IS_BUSINESS_CONNECT = "IsBusinessConnect";
            public static final String IS_PORTFOLIO_CONNECT = "IsPortfolioConnect";
            public static final String IS_ALLOW_SMS = "IsAllowSMS";

        }

    }

    /**
     * Pages through comments addressed to one company. TotalCount is the same string
     * NEWS_FEED.OUTPUT.TOTAL_COUNT reads, and lstComments names the list in the response.
     */
    public static class COMMENT_LISTING {
        public static final String URL = API.BASE_URL + "api/Comment/CommentListing";

        public static class INPUT {
            public static final String PAGE_NUMBER = "PageNumber";
            public static final String TO_COMPANY_ID = "ToCompanyID";

        }

        public static class OUTPUT {
            public static final String LIST_COMMENTS = "lstComments";
            public static final String COMMENT = "Comment";
            public static final String COMMENT_ID = "CommentID";
            public static final String COMMENT_DATE = "CommentDate";
            public static final String COMPANY_NAME = "CompanyName";
            /**
             * The thumbnail and full image use the ThumbImagePath and ImagePath pair that recurs
             * in the product, business-connect and news-feed outputs.
             */
            public static final String IMAGE_PATH_THUMB = "ThumbImagePath";
            public static final String IMAGE_PATH = "ImagePath";
            public static final String TOTAL_COMMENT_COUNT = "TotalCount";


        }

    }

    /**
     * Sends CompanyUserID and MobileNo. The OTP output key matches the OTP keys of
     * VALIDATE_MOBILE_AND_GENERATE_OTP, UPDATE_COMPANY_DETAIL and COMPANY_REGISTRATION.
     */
    public static class RESEND_OTP {
        public static final String URL = API.BASE_URL + "api/User/ResendOTP";

        public static class INPUT {
            public static final String COMPANY_USER_ID = "CompanyUserID";
            public static final String MOBILE_NO = "MobileNo";


        }

        public static class OUTPUT {
            public static final String OTP = "OTP";

        }

    }

    /**
     * Declares the target company plus a subject and a body. No sender or session key is declared
     * for this request.
     */
    public static class ADD_INQUIRY {
        public static final String URL = API.BASE_URL + "api/Company/AddInquiry";

        public static class INPUT {
            public static final String CompanyID = "CompanyID";
            public static final String INQUIRY_SUBJECT = "InquirySubject";
            public static final String INQUIRY_CONTENT = "InquiryContent";

        }

    }

    /**
     * Declares every ADD_PRODUCT.INPUT key with the same string, plus PRODUCT_ID. Code that fills
     * one request can fill the other with the same names, adding ProductID only for the edit.
     */
    public static class EDIT_PRODUCT {
        public static final String URL = API.BASE_URL + "api/Product/EditProducts";

        public static class INPUT {
            public static final String COMPANY_ID = "CompanyID";
            public static final String PRODUCT_ID = "ProductID";
            public static final String PRODUCT_NAME = "ProductName";
            /**
             * ItemAttributeList is also the key ADVANCE_SEARCH and ADVANCE_SEARCH_GUEST send, and
             * the key GET_PRODUCT_DETAIL, GET_PRODUCT_LIST and NEWS_FEED read.
             */
            public static final String PRODUCT_LIST = "ItemAttributeList";
            public static final String COMPANY_TYPE_ID = "CompanyTypeID";
            /**
             * A plain Others key sits beside five Others-prefixed keys. ADD_OTHER_OPTION.INPUT
             * declares the same six strings under shorter constant names.
             */
            public static final String OTHERS = "Others";
            public static final String OTHER_QUALITY_OF_FABRICS = "OthersQualityOfFabric";
            public static final String OTHER_TYPE_OF_BORDER = "OthersTypeOfBorder";
            public static final String OTHER_TYPE_OF_PACKING = "OthersTypeOfPacking";
            public static final String OTHER_TYPE_OF_PRINT = "OthersTypeOfPrint";
            public static final String OTHER_TYPE_OF_WORK = "OthersTypeOfWork";
            public static final String TYPE_OF_FABRICS_ID = "TypeOfFabricID";

        }

    }

    /**
     * Its first sixteen OUTPUT keys match GET_PRODUCT_LIST.OUTPUT one for one, so one parser
     * written with either class's constants handles both responses. Only GENERAL_INFORMATION is
     * extra here.
     */
    public static class GET_PRODUCT_DETAIL {
        public static final String URL = API.BASE_URL + "api/Product/GetProductDetails";

        public static class INPUT {
            public static final String PRODUCT_ID = "ProductID";

        }

        public static class OUTPUT {
            public static final String PRODUCT_IMAGE_PATH_THUMB = "ThumbImagePath";
            public static final String PRODUCT_IMAGE_PATH = "ImagePath";
            public static final String PRODUCT_IMAGE_DESIGN_NO = "DesignNo";
            /**
             * ItemImageId ends in a lower-case d. DELETE_PRODUCT_IMAGES.INPUT uses ItemImageID,
             * and string lookups are case-sensitive, so the two constants do not name the same
             * field.
             */
            public static final String PRODUCT_IMAGE_ID = "ItemImageId";
            public static final String PRODUCT_IMAGE_LISTING = "ItemImageListing";
            public static final String PRODUCT_LISTING = "ProductListing";
            public static final String ITEM_ID = "ItemID";
            /**
             * ITEM_NAME reads ProductName, not an ItemName field. ItemName is a separate key used
             * by the advance-search inputs and the order outputs.
             */
            public static final String ITEM_NAME = "ProductName";
            public static final String VALUE = "Value";
            public static final String ATTRIBUTE_ID = "AttributeID";
            public static final String PRODUCT_LIST = "ItemAttributeList";
            /**
             * There are five numbered image fields, ImagePath1 to ImagePath5. A sixth slot would
             * need its own constant here and in GET_PRODUCT_LIST and NEWS_FEED, which declare the
             * same five.
             */
            public static final String IMAGE1 = "ImagePath1";
            public static final String IMAGE2 = "ImagePath2";
            public static final String IMAGE3 = "ImagePath3";
            public static final String IMAGE4 = "ImagePath4";
            public static final String IMAGE5 = "ImagePath5";
            public static final String GENERAL_INFORMATION = "objValidateGeneralInformationProduct";

        }

    }

    /**
     * Paged by PageNumber for one CompanyID. Beyond the keys shared with GET_PRODUCT_DETAIL,
     * OUTPUT adds ParentID, ProductID, company-type fields, like state, a total count and
     * LastModified.
     */
    public static class GET_PRODUCT_LIST {
        public static final String URL = API.BASE_URL + "api/Product/GetProductListing";

        public static class INPUT {
            public static final String PAGE_NUMBER = "PageNumber";
            public static final String COMPANY_ID = "CompanyID";

        }

        public static class OUTPUT {
            public static final String PRODUCT_IMAGE_PATH_THUMB = "ThumbImagePath";
            public static final String PRODUCT_IMAGE_PATH = "ImagePath";
            public static final String PRODUCT_IMAGE_DESIGN_NO = "DesignNo";
            public static final String PRODUCT_IMAGE_ID = "ItemImageId";
            public static final String PRODUCT_IMAGE_LISTING = "ItemImageListing";
            public static final String PRODUCT_LISTING = "ProductListing";
            public static final String ITEM_ID = "ItemID";
            public static final String ITEM_NAME = "ProductName";
            public static final String VALUE = "Value";
            public static final String ATTRIBUTE_ID = "AttributeID";
            public static final String PRODUCT_LIST = "ItemAttributeList";
            public static final String IMAGE1 = "ImagePath1";
            public static final String IMAGE2 = "ImagePath2";
            public static final String IMAGE3 = "ImagePath3";
            public static final String IMAGE4 = "ImagePath4";
            public static final String IMAGE5 = "ImagePath5";
            public static final String PARENT_ID = "ParentID";
            public static final String PRODUCT_ID = "ProductID";
            public static final String COMPANY_TYPE_NAME = "CompanyTypeName";
            public static final String COMPANY_TYPE_ID = "CompanyTypeID";
            /**
             * LikeCount and IsLiked are the same strings LIKE_UNLIKE.OUTPUT and NEWS_FEED.OUTPUT
             * read. A like/unlike response carries its values under the names a list entry uses.
             */
            public static final String LIKE_COUNT = "LikeCount";
            public static final String IS_LIKED = "IsLiked";
            public static final String TOTAL_PRODUCT_COUNT = "TotalProductCount";
            public static final String LAST_MODIFIED = "LastModified";

        }

    }


    /**
     * No URL is declared here. The key is ItemImageID with a capital D, which does not equal the
     * ItemImageId key that GET_PRODUCT_DETAIL, GET_PRODUCT_LIST and PLACE_ORDER use. An ID read
     * under one of those constants must be sent under this one.
     */
    public static class DELETE_PRODUCT_IMAGES {

        public static class INPUT {
            public static final String ITEM_IMAGE_ID = "ItemImageID";

        }

    }

    /**
     * Declares only the ProductImage key and no URL of its own.
     */
    public static class ADD_PRODUCT_IMAGES {

        public static class INPUT {
            public static final String PRODUCT_IMAGE = "ProductImage";

        }

    }


    /**
     * Creation request with the same keys as EDIT_PRODUCT except ProductID, which only the edit
     * declares.
     */
    public static class ADD_PRODUCT {
        public static final String URL = API.BASE_URL + "api/Product/CreateProducts";

        public static class INPUT {
            public static final String COMPANY_ID = "CompanyID";
            public static final String PRODUCT_NAME = "ProductName";
            public static final String PRODUCT_LIST = "ItemAttributeList";
            public static final String COMPANY_TYPE_ID = "CompanyTypeID";
            public static final String OTHERS = "Others";
            public static final String OTHER_QUALITY_OF_FABRICS = "OthersQualityOfFabric";
            public static final String OTHER_TYPE_OF_BORDER = "OthersTypeOfBorder";
            public static final String OTHER_TYPE_OF_PACKING = "OthersTypeOfPacking";
            public static final String OTHER_TYPE_OF_PRINT = "OthersTypeOfPrint";
            public static final String OTHER_TYPE_OF_WORK = "OthersTypeOfWork";
            public static final String TYPE_OF_FABRICS_ID = "TypeOfFabricID";

        }

    }


    /**
     * Sender and receiver are both company IDs. The BusinessConnectListing output key is shared
     * with the counts, status-update and listing classes that follow.
     */
    public static class CREATE_BUSINESS_CONNECT {
        public static final String URL = API.BASE_URL + "api/BusinessConnect/CreateBusinessConnect";

        public static class INPUT {
            public static final String SENDER_COMPANY_ID = "SenderCompanyID";
            public static final String RECEIVER_COMPANY_ID = "ReceiverCompanyID";

        }

        public static class OUTPUT {
            public static final String BUSINESS_CONNECTS = "BusinessConnectListing";

        }
    }

    /**
     * The two count keys are the same strings as in the sent and received listings' OUTPUT. Counts
     * can be read from any of the three responses with identical names.
     */
    public static class BUSINESS_CONNECT_TOTAL_COUNTS {
        public static final String URL = API.BASE_URL + "api/BusinessConnect/GetBusinessConnectCounts";

        public static class INPUT {
            public static final String BUSINESS_CONNECT_ID = "BusinessConnectID";

        }

        public static class OUTPUT {
            public static final String BUSINESS_CONNECTS = "BusinessConnectListing";
            public static final String RECEIVED_BUSINESS_CONNECT_COUNT = "ReceivedBusinessConnectCount";
            public static final String SENT_BUSINESS_CONNECT_COUNT = "SentBusinessConnectCount";

        }
    }

    /**
     * Sends the connection ID with an IsAccepted flag and reads back the same
     * BusinessConnectListing key as CREATE_BUSINESS_CONNECT.
     */
    public static class BUSINESS_CONNECT_UPDATE_STATUS {
        public static final String URL = API.BASE_URL + "api/BusinessConnect/UpdateBusinessConnectStatus";

        public static class INPUT {
            public static final String BUSINESS_CONNECT_ID = "BusinessConnectID";
            public static final String IS_ACCEPTED = "IsAccepted";

        }

        public static class OUTPUT {
            public static final String BUSINESS_CONNECTS = "BusinessConnectListing";

        }
    }

    /**
     * The sent and received listings take the same two inputs and declare the same fifteen OUTPUT
     * keys; only the path differs.
     */
    public static class BUSINESS_CONNECT_LISTING_SENT_INVITATIONS {
        public static final String URL = API.BASE_URL + "api/BusinessConnect/GetSentInvitationBusinessConnectListing";

        public static class INPUT {
            public static final String BUSINESS_CONNECT_ID = "BusinessConnectID";
            public static final String PAGE_NUMBER = "PageNumber";
        }

        public static class OUTPUT {
            public static final String BUSINESS_CONNECTS = "BusinessConnectListing";
            public static final String COMPANY_NAME = "CompanyName";
            public static final String BUSINESS_CONNECT_ID = "BusinessConnectID";
            public static final String CompanyID = "CompanyID";
            public static final String CITY = "City";
            public static final String IMAGE_PATH = "ImagePath";
            public static final String IMAGE_PATH_THUMB = "ThumbImagePath";
            /**
             * RATING reads CompanyRating. That string is also SUBMIT_RATING's input key and the
             * COMPANY_RATING output of COMPANY_LISTING and GET_COMPANY_DETAILS.
             */
            public static final String RATING = "CompanyRating";
            public static final String RECEIVED_BUSINESS_CONNECT_COUNT = "ReceivedBusinessConnectCount";
            public static final String SENT_BUSINESS_CONNECT_COUNT = "SentBusinessConnectCount";
            public static final String IS_BUSINESS_CONNECT = "IsBusinessConnect";
            public static final String IS_PORTFOLIO_CONNECT = "IsPortfolioConnect";
            /**
             * IsBusinessConnectRelation, BusinessConnect and IsBusinessConnect are three distinct
             * fields with similar names. Mixing up their constants reads the wrong value rather
             * than failing.
             */
            public static final String IS_BUSINESS_RELATION = "IsBusinessConnectRelation";
            public static final String BUSINESS_CONNECT = "BusinessConnect";
            public static final String STATE = "State";

        }
    }

    /**
     * Identical key sets to BUSINESS_CONNECT_LISTING_SENT_INVITATIONS, posted to the
     * received-listing path.
     */
    public static class BUSINESS_CONNECT_LISTING_RECEIVED_INVITATIONS {
        public static final String URL = API.BASE_URL + "api/BusinessConnect/GetReceivedBusinessConnectListing";

        public static class INPUT {
            public static final String BUSINESS_CONNECT_ID = "BusinessConnectID";
            public static final String PAGE_NUMBER = "PageNumber";

        }

        public static class OUTPUT {
            public static final String BUSINESS_CONNECTS = "BusinessConnectListing";
            public static final String COMPANY_NAME = "CompanyName";
            public static final String BUSINESS_CONNECT_ID = "BusinessConnectID";
            public static final String CompanyID = "CompanyID";
            public static final String CITY = "City";
            public static final String IMAGE_PATH = "ImagePath";
            public static final String IMAGE_PATH_THUMB = "ThumbImagePath";
            public static final String RATING = "CompanyRating";
            public static final String RECEIVED_BUSINESS_CONNECT_COUNT = "ReceivedBusinessConnectCount";
            public static final String SENT_BUSINESS_CONNECT_COUNT = "SentBusinessConnectCount";
            public static final String IS_BUSINESS_CONNECT = "IsBusinessConnect";
            public static final String IS_PORTFOLIO_CONNECT = "IsPortfolioConnect";
            public static final String IS_BUSINESS_RELATION = "IsBusinessConnectRelation";
            public static final String BUSINESS_CONNECT = "BusinessConnect";
            public static final String STATE = "State";

        }

    }

    /**
     * Drops the sent/received count keys of the invitation listings. It adds MobileNo, Email and
     * its own count key.
     */
    public static class BUSINESS_CONNECT_LISTING {
        public static final String URL = API.BASE_URL + "api/BusinessConnect/GetBusinessConnectListing";

        public static class INPUT {
            public static final String BUSINESS_CONNECT_ID = "BusinessConnectID";
            public static final String PAGE_NUMBER = "PageNumber";

        }

        public static class OUTPUT {
            public static final String BUSINESS_CONNECT_COUNT = "BusinessConnnectCount";
            public static final String BUSINESS_CONNECTS = "BusinessConnectListing";
            public static final String COMPANY_NAME = "CompanyName";
            public static final String BUSINESS_CONNECT_ID = "BusinessConnectID";
            public static final String CompanyID = "CompanyID";
            public static final String CITY = "City";
            public static final String IMAGE_PATH = "ImagePath";
            public static final String IMAGE_PATH_THUMB = "ThumbImagePath";
            public static final String RATING = "CompanyRating";
            public static final String MOBILENO = "MobileNo";
            public static final String EMAIL = "Email";
            public static final String STATE = "State";
            public static final String IS_BUSINESS_CONNECT = "IsBusinessConnect";
            public static final String IS_PORTFOLIO_CONNECT = "IsPortfolioConnect";
            public static final String IS_BUSINESS_RELATION = "IsBusinessConnectRelation";
            public static final String BUSINESS_CONNECT = "BusinessConnect";

        }

    }

    /**
     * Sends both the old and the new address together with the company user's ID.
     */
    public static class CHANGE_COMPANY_USER_EMAIL {
        public static final String URL = API.BASE_URL + "api/User/ChangeCompanyUserEmail";

        public static class INPUT {
            public static final String COMPANY_USERID = "CompanyUserID";
            public static final String OLD_EMAIL = "OldEmail";
            public static final String NEW_EMAIL = "NewEmail";

        }

    }

    /**
     * Takes the same CompanyUserID and NewMobile keys as VALIDATE_MOBILE_AND_GENERATE_OTP, plus
     * OTP. That OTP key is the string the generating call returns under OUTPUT.OTP.
     */
    public static class VALIDATE_OTP_AND_UPDATE_MOBILE {
        public static final String URL = API.BASE_URL + "api/User/ValidateOTPAndUpdateMobile";

        public static class INPUT {
            public static final String COMPANY_USERID = "CompanyUserID";
            public static final String NEW_MOBILE = "NewMobile";
            public static final String OTP = "OTP";

        }

    }

    /**
     * Sends CompanyUserID and NewMobile and reads an OTP back. The matching update call is
     * VALIDATE_OTP_AND_UPDATE_MOBILE.
     */
    public static class VALIDATE_MOBILE_AND_GENERATE_OTP {
        public static final String URL = API.BASE_URL + "api/User/ValidateMobileAndGenerateOTP";

        public static class INPUT {
            public static final String COMPANY_USERID = "CompanyUserID";
            public static final String NEW_MOBILE = "NewMobile";
        }

        public static class OUTPUT {
            public static final String OTP = "OTP";
        }

    }

    /**
     * Identifies the user by CompanyUserID and sends the old and the new password side by side.
     */
    public static class UPDATE_PASSWORD {
        public static final String URL = API.BASE_URL + "api/User/UpdatePassword";

        public static class INPUT {
            public static final String COMPANY_USERID = "CompanyUserID";
            public static final String OLD_PASSWORD = "OldPassword";
            public static final String NEW_PASSWORD = "NewPassword";

        }

    }

    /**
     * The sender is a company-user ID (FromCompanyUserID) and the receiver a company ID.
     * SUBMIT_RATING uses FromCompanyID instead, so the two calls need different sender keys.
     */
    public static class SUBMIT_COMMENT {
        public static final String URL = API.BASE_URL + "api/Comment/AddComment";

        public static class INPUT {
            public static final String FROM_COMPANYUSERID = "FromCompanyUserID";
            public static final String TO_COMPANYID = "ToCompanyID";
            public static final String COMMENT = "Comment";

        }

    }


    /**
     * Both ends are company IDs. The rating goes under CompanyRating, the same key the listing
     * outputs read as COMPANY_RATING or RATING.
     */
    public static class SUBMIT_RATING {
        public static final String URL = API.BASE_URL + "api/Company/SubmitRating";

        public static class INPUT {
            public static final String FROM_COMPANYID = "FromCompanyID";
            public static final String TO_COMPANYID = "ToCompanyID";
            public static final String COMPANY_RATING = "CompanyRating";

        }

    }

    /**
     * Pages through companies of one type for the company named by CurrentCompanyID. OUTPUT holds
     * the list key, a total count and per-company connection flags.
     */
    public static class COMPANY_LISTING {
        public static final String URL = API.BASE_URL + "api/Company/CompanyListing";

        public static class INPUT {
            public static final String COMPANY_TYPE_ID = "CompanyTypeID";
            public static final String PAGE_NUMBER = "PageNumber";
            public static final String CURRENT_COMPANY_ID = "CurrentCompanyID";

        }

        public static class OUTPUT {
            public static final String VALIDATE_COMPANY = "lstValidateCompany";
            public static final String TOTAL_COMPANY_COUNT = "TotalCompanyCount";
            public static final String COMPANY_NAME = "CompanyName";
            public static final String CompanyID = "CompanyID";
            public static final String COMPANY_TYPEID = "CompanyTypeID";
            /**
             * CompanyRating and CurrentRating are two separate fields, each with its own constant
             * here.
             */
            public static final String COMPANY_RATING = "CompanyRating";
            public static final String CURRENT_RATING = "CurrentRating";
            public static final String PROFILE_PICTURE = "ImagePath";
            public static final String STATE_ID = "StateID";
            public static final String STATE = "State";
            public static final String CITY_ID = "CityID";
            public static final String CITY = "City";
            public static final String IS_BUSINESS_CONNECT = "IsBusinessConnect";
            public static final String IS_PORTFOLIO_CONNECT = "IsPortfolioConnect";
            public static final String IS_BUSINESS_RELATION = "IsBusinessConnectRelation";
            public static final String BUSINESS_CONNECT = "BusinessConnect";


        }

    }

    /**
     * Declares no INPUT class, so no request keys are defined for this call. Only the support
     * number and email keys are read.
     */
    public static class GET_SUPPORT_DETAILS {
        public static final String URL = API.BASE_URL + "api/Support/GetSupportDetails";

        public static class OUTPUT {
            public static final String SUPPORT_NUMBER = "SupportNumber";
            public static final String SUPPORT_EMAIL = "SupportEmail";

        }

    }

    /**
     * Sends the company user's ID and the free-text query.
     */
    public static class SUPPORT_TICKET {
        public static final String URL = API.BASE_URL + "api/Support/InsertSupportTicket";

        public static class INPUT {
            public static final String COMPANY_USER_ID = "CompanyUserID";
            public static final String QUERY_TEXT = "QueryText";

        }

    }

    /**
     * Same key strings as GET_CMS_CONTENTS, under the Guest path segment instead of CMS.
     */
    public static class GUEST_USER_GET_CMS_CONTENTS {
        public static final String URL = API.BASE_URL + "api/Guest/GetCMSCotentByContentID";

        public static class INPUT {
            public static final String CONTENT_ID = "ContentID";

        }

        public static class OUTPUT {
            public static final String CONTENT_ID = "ContentID";
            public static final String CONTENT_VALUE = "ContentValue";
            public static final String CONTENT_TYPE_NAME = "ContentTypeName";
            public static final String CONTENT_TYPE_ID = "ContentTypeID";
            public static final String CONTACT_NUMBER = "ContactNumber";
            public static final String CONTACT_EMAIL = "ContactEmail";
            public static final String LATITUDE = "Latitude";
            public static final String LONGITUDE = "Longitude";


        }

    }

    /**
     * Same ContentID input and eight output keys as GUEST_USER_GET_CMS_CONTENTS.
     */
    public static class GET_CMS_CONTENTS {
        public static final String URL = API.BASE_URL + "api/CMS/GetCMSCotentByContentID";

        public static class INPUT {
            public static final String CONTENT_ID = "ContentID";

        }

        public static class OUTPUT {
            public static final String CONTENT_ID = "ContentID";
            public static final String CONTENT_VALUE = "ContentValue";
            public static final String CONTENT_TYPE_NAME = "ContentTypeName";
            public static final String CONTENT_TYPE_ID = "ContentTypeID";
            public static final String CONTACT_NUMBER = "ContactNumber";
            public static final String CONTACT_EMAIL = "ContactEmail";
            public static final String LATITUDE = "Latitude";
            public static final String LONGITUDE = "Longitude";


        }

    }

    /**
     * Besides the target CompanyID and the viewer's CurrentCompanyID, the request declares
     * IPAdress, IsProfile, DeviceID and NotificationID keys.
     */
    public static class GET_COMPANY_DETAILS {
        public static final String URL = API.BASE_URL + "api/Company/CompanyDetails";

        public static class INPUT {
            public static final String CompanyID = "CompanyID";
            public static final String CURRENT_COMPANY_ID = "CurrentCompanyID";
            public static final String IP_ADDRESS = "IPAdress";
            public static final String IS_PROFILE = "IsProfile";
            public static final String DEVICE_ID = "DeviceID";
            public static final String NOTIFICATION_ID = "NotificationID";


        }

        public static class OUTPUT {
            public static final String COMPANY_NAME = "CompanyName";
            public static final String COMPANY_TYPEID = "CompanyTypeID";
            public static final String COMPANY_USERID = "CompanyUserID";
            public static final String ADDRESS = "Address";
            public static final String CITY = "City";
            public static final String CITY_ID = "CityID";
            public static final String MARKET = "Market";
            public static final String MARKET_ID = "MarketID";
            public static final String AGENT_ADATIYA_ID = "AgentAdatiyaID";
            public static final String AGENT_TYPE_ID = "AgentTypeID";
            public static final String COMPANY_RATING = "CompanyRating";
            public static final String CURRENT_RATING = "CurrentRating";
            /**
             * Reads lstValidateCustomerType. COMPANY_REGISTRATION sends customer types as
             * CustomerTypeList, a different string, so a value read here is not sent back under
             * this key.
             */
            public static final String CUSTOMER_TYPE = "lstValidateCustomerType";
            public static final String EMAIL = "Email";
            public static final String FROM_RANGE = "FromRange";
            public static final String IMAGE_PATH = "ImagePath";
            public static final String MOBILENO = "MobileNo";
            public static final String NO_OF_EMPLOYEE = "NoOfEmployee";
            public static final String OTHERS = "Others";
            public static final String OWNER_NAME = "OwnerName";
            public static final String PASSWORD = "Password";
            public static final String STATE_ID = "StateID";
            public static final String STATE = "State";
            public static final String SUBSCRIPTION_PLANID = "SubscriptionPlanID";
            public static final String TO_RANGE = "ToRange";
            public static final String BUSINESS_COUNT = "BusinessCount";
            public static final String RATING_COUNT = "RatingCount";
            /**
             * These three list keys are the same strings UPDATE_COMPANY_DETAIL and
             * COMPANY_REGISTRATION send. Lists read from a details response can be returned under
             * the same names.
             */
            public static final String COMPANY_PACKAGING = "lstValidateCompanyPackaging";
            public static final String COMPANY_AGENT_AADTIYA = "lstValidateCompanyAgentAadtiya";
            public static final String COMPANY_DEALS = "lstValidateCompanyDeals";
            public static final String COMMENT_COUNT = "CommentsCount";
            public static final String IS_BUSINESS_CONNECT = "IsBusinessConnect";
            public static final String IS_PORTFOLIO_CONNECT = "IsPortfolioConnect";
            public static final String IS_BUSINESS_RELATION = "IsBusinessConnectRelation";
            /**
             * FromCompanyID, ToCompanyID and BusinessConnectID are also read by
             * GET_LIKED_COMPANY_DETAIL and ADVANCE_SEARCH_COMPANY_LISTING under the FROM_ID, TO_ID
             * and BUSINESS_CONNECT_ID constants.
             */
            public static final String FROM_ID = "FromCompanyID";
            public static final String TO_ID = "ToCompanyID";
            public static final String BUSINESS_CONNECT_ID = "BusinessConnectID";
            /**
             * BUSINESS_CONNECT_STATUS is the string BusinessConnect, which the listing classes
             * call BUSINESS_CONNECT.
             */
            public static final String BUSINESS_CONNECT_STATUS = "BusinessConnect";
            public static final String PORTFOLIO_COMPANY_TYPE = "lstCompanyTypeMappingDetails";
            public static final String IS_PORTFOLIO_VISIBLE = "IsPortfolioVisible";


        }

    }

    /**
     * No URL is declared here. CompanyImage is the request key, and Response is the only output
     * key.
     */
    public static class UPLOAD_COMPANY_LOGO {

        public static class INPUT {
            public static final String COMPANY_IMAGE = "CompanyImage";

        }

        public static class OUTPUT {
            public static final String RESPONSE = "Response";

        }

    }

    /**
     * Shares most profile keys with COMPANY_REGISTRATION and adds CompanyID and lstSelectedTypes.
     * It leaves out CustomerTypeList, PlatformInformation and UserContactList.
     * COMPANY_AGENT_ADITYA has the same value as COMPANY_REGISTRATION.INPUT.COMPANY_AGENT_ADATIYA
     * despite the different constant name.
     */
    public static class UPDATE_COMPANY_DETAIL {
        public static final String URL = API.BASE_URL + "api/User/UpdateCompanyDetail";

        public static class INPUT {
            public static final String COMPANY_USER_ID = "CompanyUserID";
            public static final String CompanyID = "CompanyID";
            public static final String COMPANY_NAME = "CompanyName";
            public static final String OWNER_NAME = "OwnerName";
            public static final String ADDRESS = "Address";
            public static final String MARKET_ID = "MarketID";
            public static final String STATE_ID = "StateID";
            public static final String CITY_ID = "CityID";
            public static final String AGENT_ADATIYA_ID = "AgentAdatiyaID";
            public static final String AGENT_TYPE_ID = "AgentTypeID";
            public static final String SUBSCRIPTION_PLANID = "SubscriptionPlanID";
            public static final String COMPANY_TYPEID = "CompanyTypeID";
            public static final String EMAIL = "Email";
            public static final String MOBILENO = "MobileNo";
            public static final String PASSWORD = "Password";
            public static final String NO_OF_EMPLOYEE = "NoOfEmployee";
            public static final String FROM_RANGE = "FromRange";
            public static final String OTHERS = "Others";
            public static final String TO_RANGE = "ToRange";
            public static final String COMPANY_TYPE = "lstSelectedTypes";
            public static final String COMPANY_PACKAGING = "lstValidateCompanyPackaging";
            public static final String COMPANY_AGENT_ADITYA = "lstValidateCompanyAgentAadtiya";
            public static final String COMPANY_DEALS = "lstValidateCompanyDeals";


        }

        public static class OUTPUT {
            public static final String OTP = "OTP";

        }

    }

    /**
     * Declares no INPUT. The result list lstEnumList uses the lower-case name and value keys
     * shared by ORDER_COMPANY_DATA, ORDER_AGENT_ADATIYA, GET_DATA and the general-information
     * outputs.
     */
    public static class AGENT_ADATIYA {
        public static final String URL = API.BASE_URL + "api/User/GetAgentAadtiyaList";


        public static class OUTPUT {
            public static final String AGENT_ADATIYA_ITEM = "lstEnumList";
            public static final String AGENT_ADATIYA_NAME = "name";
            public static final String AGENT_ADATIYA_VALUE = "value";

        }

    }

    /**
     * Keyed by CompanyID, while RESEND_OTP is keyed by CompanyUserID. Verifying and resending take
     * different identifiers.
     */
    public static class OTP_VERIFICATION {
        public static final String URL = API.BASE_URL + "api/User/VerifyOTP";

        public static class INPUT {
            public static final String COMPANY_ID = "CompanyID";
            public static final String OTP = "OTP";

        }

    }

    /**
     * The request declares twenty-four keys, including three lists and a PlatformInformation
     * field. OUTPUT returns an OTP and ObjectID, the same ObjectID string LOGIN.OUTPUT.COMPANY_ID
     * reads.
     */
    public static class COMPANY_REGISTRATION {
        public static final String URL = API.BASE_URL + "api/User/CompanyRegistration";

        public static class INPUT {
            public static final String COMPANY_TYPEID = "CompanyTypeID";
            public static final String COMPANY_USERID = "CompanyUserID";
            public static final String COMPANY_NAME = "CompanyName";
            public static final String CITY_ID = "CityID";
            public static final String MARKET_ID = "MarketID";
            /**
             * MARKET_OTHER sends Others, the same string as the OTHERS constants in
             * UPDATE_COMPANY_DETAIL and the product classes.
             */
            public static final String MARKET_OTHER = "Others";
            public static final String STATE_ID = "StateID";
            public static final String OWNER_NAME = "OwnerName";
            public static final String ADDRESS = "Address";
            public static final String EMAIL = "Email";
            public static final String MOBILENO = "MobileNo";
            public static final String PASSWORD = "Password";
            public static final String SUBSCRIPTION_PLANID = "SubscriptionPlanID";
            public static final String FROM_RANGE = "FromRange";
            public static final String TO_RANGE = "ToRange";
            public static final String NO_OF_EMPLOYEE = "NoOfEmployee";
            public static final String AGENT_TYPE_ID = "AgentTypeID";
            public static final String AGENT_ADATIYA_ID = "AgentAdatiyaID";
            public static final String COMPANY_PACKAGING = "lstValidateCompanyPackaging";
            public static final String COMPANY_AGENT_ADATIYA = "lstValidateCompanyAgentAadtiya";
            public static final String COMPANY_DEALS = "lstValidateCompanyDeals";
            public static final String CUSTOMER_TYPELIST = "CustomerTypeList";
            public static final String PLATEFORM_INFO = "PlatformInformation";
            public static final String USER_CONTACT_LIST = "UserContactList";

        }

        public static class OUTPUT {
            public static final String OTP = "OTP";
            public static final String OBJECT_ID = "ObjectID";

        }

    }

    /**
     * Sends MobileNo, Email and Password under the same strings COMPANY_REGISTRATION.INPUT uses.
     */
    public static class USER_AVAILABILITY {
        public static final String URL = API.BASE_URL + "api/User/CheckUserAvailability";

        public static class INPUT {
            public static final String MOBILENO = "MobileNo";
            public static final String EMAIL = "Email";
            public static final String PASSWORD = "Password";

        }

    }

    /**
     * EMAIL_ID sends the plain Email key, together with CompanyUserID.
     */
    public static class FORGOT_PASSWORD {
        public static final String URL = API.BASE_URL + "api/User/ForgotPasswordEmail";

        public static class INPUT {
            public static final String COMPANY_USERID = "CompanyUserID";
            public static final String EMAIL_ID = "Email";

        }

    }

    /**
     * Fourteen keys cover both companies, an agent, a product and the chosen images. SESSIONTOKEN
     * and ITEMIMAGEID equal API.SESSION_TOKEN and the product outputs' ItemImageId key.
     */
    public static class PLACE_ORDER {
        public static final String URL = API.BASE_URL + "api/Product/CreateProductOrder";

        public static class INPUT {
            public static final String SESSIONTOKEN = "SessionToken";
            public static final String COMPANYNAME = "CompanyName";
            public static final String COMPANYPHONE = "CompanyPhone";
            public static final String AGENTNAME = "AgentName";
            public static final String AGENTPHONE = "AgentPhone";
            public static final String ORDERTOCOMPANYID = "OrderToCompanyID";
            public static final String ORDERFROMCOMPANYID = "OrderFromCompanyID";
            public static final String COMPANYTYPEID = "CompanyTypeID";
            public static final String PRODUCTID = "ProductID";
            public static final String AGENTID = "AgentID";
            public static final String PRODUCT = "Product";
            public static final String QUANTITY = "Quantity";
            public static final String IMAGES = "Images";
            public static final String ITEMIMAGEID = "ItemImageId";


        }
    }

    /**
     * TO_COMPANY_ID sends the plain CompanyID key. In the result, COMPANY_NAME reads name and
     * COMPANY_ID reads value: for an entry with name "A" and value "7", the display text is "A"
     * and the ID sent later is "7".
     */
    public static class ORDER_COMPANY_DATA {
        public static final String URL = API.BASE_URL + "api/Product/GetCompanyListForAgent";

        public static class INPUT {
            public static final String TO_COMPANY_ID = "CompanyID";

        }

        public static class OUTPUT {
            public static final String COMPANY_LIST = "LstCompanyList";
            public static final String COMPANY_NAME = "name";
            public static final String COMPANY_ID = "value";
            public static final String COMPANY_TYPE_LIST = "LstCompanyTypeList";

        }

    }

    /**
     * Same CompanyID input as ORDER_COMPANY_DATA. Agents come back as name/value pairs in
     * LstAgentList, with AGENT_ID reading value.
     */
    public static class ORDER_AGENT_ADATIYA {
        public static final String URL = API.BASE_URL + "api/Product/GetOrderToCompanyAgentList";

        public static class INPUT {
            public static final String TO_COMPANY_ID = "CompanyID";

        }

        public static class OUTPUT {
            public static final String AGENT_LIST = "LstAgentList";
            public static final String AGENT_NAME = "name";
            public static final String AGENT_ID = "value";

        }

    }

    /**
     * ORDER_REMARKS sends Reason, the same key GET_PLACED_ORDER.OUTPUT reads as ORDER_REASON.
     */
    public static class ORDER_CHANGE_STATUS {
        public static final String URL = API.BASE_URL + "api/Product/UpdateOrderStatus";

        public static class INPUT {
            public static final String ORDER_STATUS = "OrderStatus";
            public static final String COMPANY_ID = "CompanyID";
            public static final String ORDER_ID = "OrderID";
            public static final String ORDER_REMARKS = "Reason";

        }

        public static class OUTPUT {

        }

    }

    /**
     * OUTPUT differs from GET_RECIVED_ORDER only by ORDER_REASON. The remaining twenty-five keys
     * are the same strings.
     */
    public static class GET_PLACED_ORDER {
        public static final String URL = API.BASE_URL + "api/Product/GetMyOrderDetails";

        public static class INPUT {
            public static final String COMPANY_ID = "CompanyID";
            public static final String PAGE_NUMBER = "PageNumber";

        }

        public static class OUTPUT {
            public static final String COMPANY_LIST = "CompanyWiseList";
            public static final String ORDER_FROM = "FromCompanyName";
            public static final String ORDER_ID = "OrderID";
            public static final String ORDER_TO = "ToCompanyName";
            public static final String ORDER_DATE = "OrderDate";
            public static final String ORDER_STATUS = "OrderStatus";
            public static final String COMPANY_NAME = "CompanyName";
            public static final String COMPANY_IMAGE = "CompanyImage";
            public static final String COMPANY_ID = "CompanyID";
            public static final String AGENT_NAME = "AgentName";
            public static final String AGENT_IMAGE = "AgentImage";
            public static final String ORDER_NO = "OrderNo";
            public static final String TOTAL_ORDER_COUNT = "TotalOrderCount";
            public static final String ORDER_FROM_IMAGE = "FromCompanyImage";
            public static final String ORDER_TO_IMAGE = "ToCompanyImage";
            public static final String DESIGN_NO = "DesignNo";
            public static final String DESIGN_LIST = "LstImages";
            public static final String PRODUCT_ID = "ProductID";
            public static final String PRODUCT_NAME = "ItemName";
            /**
             * PRODUCT_QUANTITY and DESIGN_QUANTITY are both Quantity, so they are interchangeable
             * in a lookup. Only the object the lookup is made on decides which quantity comes
             * back.
             */
            public static final String PRODUCT_QUANTITY = "Quantity";
            public static final String DESIGN_QUANTITY = "Quantity";
            public static final String DESIGN_IMAGE = "ImagePath";
            /**
             * Thumb is a different key from the ThumbImagePath used by the product and listing
             * outputs.
             */
            public static final String DESIGN_THUMB = "Thumb";
            public static final String IS_ACCEPT_DECLINE = "IsAcceptDecline";
            public static final String PRODUCT_LIST = "LstProduct";
            public static final String DESIGN_ITEMIMAGE_ID = "ItemImageId";
            public static final String ORDER_REASON = "Reason";


        }

    }

    /**
     * Same two inputs and the same key strings as GET_PLACED_ORDER, minus ORDER_REASON.
     */
    public static class GET_RECIVED_ORDER {
        public static final String URL = API.BASE_URL + "api/Product/GetReceivedOrderDetails";

        public static class INPUT {
            public static final String COMPANY_ID = "CompanyID";
            public static final String PAGE_NUMBER = "PageNumber";

        }

        public static class OUTPUT {
            public static final String COMPANY_LIST = "CompanyWiseList";
            public static final String ORDER_FROM = "FromCompanyName";
            public static final String ORDER_ID = "OrderID";
            public static final String ORDER_TO = "ToCompanyName";
            public static final String ORDER_DATE = "OrderDate";
            public static final String ORDER_STATUS = "OrderStatus";
            public static final String COMPANY_NAME = "CompanyName";
            public static final String COMPANY_IMAGE = "CompanyImage";
            public static final String COMPANY_ID = "CompanyID";
            public static final String AGENT_NAME = "AgentName";
            public static final String AGENT_IMAGE = "AgentImage";
            public static final String ORDER_NO = "OrderNo";
            public static final String TOTAL_ORDER_COUNT = "TotalOrderCount";
            public static final String ORDER_FROM_IMAGE = "FromCompanyImage";
            public static final String ORDER_TO_IMAGE = "ToCompanyImage";
            public static final String DESIGN_NO = "DesignNo";
            public static final String DESIGN_LIST = "LstImages";
            public static final String PRODUCT_ID = "ProductID";
            public static final String PRODUCT_NAME = "ItemName";
            public static final String PRODUCT_QUANTITY = "Quantity";
            public static final String DESIGN_QUANTITY = "Quantity";
            public static final String DESIGN_IMAGE = "ImagePath";
            public static final String DESIGN_THUMB = "Thumb";
            public static final String IS_ACCEPT_DECLINE = "IsAcceptDecline";
            public static final String PRODUCT_LIST = "LstProduct";
            public static final String DESIGN_ITEMIMAGE_ID = "ItemImageId";


        }

    }

    /**
     * Sends an ItemID and reads the companies tied to it. PROFILE_PICTURE here reads
     * ThumbImagePath, whereas COMPANY_LISTING.OUTPUT.PROFILE_PICTURE reads ImagePath.
     */
    public static class GET_LIKED_COMPANY_DETAIL {
        public static final String URL = API.BASE_URL + "api/Product/GetProductLikedCompanyDetail";

        public static class INPUT {
            public static final String ITEM_ID = "ItemID";

        }

        public static class OUTPUT {
            public static final String LIST_VALIDATE_COMPANY = "lstValidateCompany";
            public static final String TOTAL_COMPANY_COUNT = "TotalCompanyCount";
            public static final String COMPANY_NAME = "CompanyName";
            public static final String CompanyID = "CompanyID";
            public static final String COMPANY_TYPEID = "CompanyTypeID";
            public static final String COMPANY_RATING = "CompanyRating";
            public static final String CURRENT_RATING = "CurrentRating";
            public static final String PROFILE_PICTURE = "ThumbImagePath";
            public static final String STATE_ID = "StateID";
            public static final String STATE = "State";
            public static final String CITY_ID = "CityID";
            public static final String CITY = "City";
            public static final String IS_BUSINESS_CONNECT = "IsBusinessConnect";
            public static final String IS_PORTFOLIO_CONNECT = "IsPortfolioConnect";
            public static final String IS_BUSINESS_RELATION = "IsBusinessConnectRelation";
            public static final String BUSINESS_CONNECT = "BusinessConnect";
            public static final String FROM_ID = "FromCompanyID";
            public static final String TO_ID = "ToCompanyID";
            public static final String BUSINESS_CONNECT_ID = "BusinessConnectID";


        }

    }

    /**
     * Sends the item, the company and a LikeUnlike value. It reads back LikeCount and IsLiked, the
     * same strings GET_PRODUCT_LIST.OUTPUT uses.
     */
    public static class LIKE_UNLIKE {
        public static final String URL = API.BASE_URL + "api/Product/ProductLikeUnlike";

        public static class INPUT {
            public static final String ITEM_ID = "ItemID";
            public static final String COMPANY_ID = "CompanyID";
            public static final String LIKE_UNLIKE = "LikeUnlike";

        }

        public static class OUTPUT {
            public static final String LIKE_COUNT = "LikeCount";
            public static final String IS_LIKED = "IsLiked";

        }

    }

    /**
     * PORTFOLIO_COMPANY_TYPE is the same string as
     * GET_COMPANY_DETAILS.OUTPUT.PORTFOLIO_COMPANY_TYPE.
     */
    public static class GET_PREFERENCE_DETAIL {
        public static final String URL = API.BASE_URL + "api/User/GetPreferanceDetails";

        public static class INPUT {
            public static final String COMPANY_ID = "CompanyID";

        }

        public static class OUTPUT {
            public static final String PORTFOLIO_COMPANY_TYPE = "lstCompanyTypeMappingDetails";
            public static final String NOTIFICATION_DETAIL = "lstCompanyNotificationTypeDetails";

        }

    }

    /**
     * LastSyncDate is both the input key and the ENUM_LAST_SYNC_DATE output key. Results arrive in
     * three separate arrays, EnumList, DeletedEnumList and InActiveEnumList, whose entries share
     * the same six field keys.
     */
    public static class GET_ALL_ENUM_DATA {
        public static final String URL = API.BASE_URL + "/api/User/GetAllEnumDetails";

        public static class INPUT {
            public static final String LAST_SYNC_DATE = "LastSyncDate";

        }

        public static class OUTPUT {
            public static final String ENUM_LIST = "EnumList";
            public static final String ENUM_DELETED_LIST = "DeletedEnumList";
            public static final String ENUM_INACTIVE_LIST = "InActiveEnumList";
            public static final String ENUM_ID = "EnumID";
            public static final String ENUM_VALUE = "EnumValue";
            public static final String ENUM_PARENT_ID = "ParentID";
            public static final String ENUM_LAST_SYNC_DATE = "LastSyncDate";
            public static final String ENUM_TYPE_ID = "EnumTypeID";
            public static final String ENUM_IS_ACTIVE = "IsActive";


        }

    }

    /**
     * DeviceID and DeviceToken match LOGIN.INPUT's keys. The user is named by CompanyUserID.
     */
    public static class DELETE_DEVICE_TOKEN {
        public static final String URL = API.BASE_URL + "api/User/DeleteToken";

        public static class INPUT {
            public static final String COMPANY_USER_ID = "CompanyUserID";
            public static final String DEVICE_ID = "DeviceID";
            public static final String DEVICE_TOKEN = "DeviceToken";

        }

        public static class OUTPUT {

        }

    }

    /**
     * INPUT declares no keys. Each phonebook entry is read through a number key and a name key.
     */
    public static class GET_PHONENUMBER {
        public static final String URL = API.BASE_URL + "api/Support/GetPhonebookNumber";

        public static class INPUT {


        }

        public static class OUTPUT {
            public static final String PHONEBOOKCONTACTNUMBER = "PhonebookContactNumber";
            public static final String PHONEBOOKCONTACTNAME = "PhonebookContactName";


        }

    }

    /**
     * The Others-prefixed values equal those in ADD_PRODUCT.INPUT. TYPE_OF_PACKING here sends
     * OthersTypeOfPacking, while GET_GENERAL_INFORMATION_PRODUCT.OUTPUT.TYPE_OF_PACKING reads
     * lstTypesofPackingList, so same-named constants differ by class. QualityOfFabricID appears
     * only here.
     */
    public static class ADD_OTHER_OPTION {
        public static final String URL = API.BASE_URL + "api/product/CreateOtherOption";

        public static class INPUT {
            public static final String COMPANY_ID = "CompanyID";
            public static final String TYPE_OF_FABRICS_ID = "TypeOfFabricID";
            public static final String TYPE_OF_PACKING = "OthersTypeOfPacking";
            public static final String TYPE_OF_WORK = "OthersTypeOfWork";
            public static final String TYPE_OF_PRINT = "OthersTypeOfPrint";
            public static final String TYPE_OF_BORDER = "OthersTypeOfBorder";
            public static final String TYPE_OF_QUALITY = "OthersQualityOfFabric";
            public static final String COMPANY_TYPE = "CompanyTypeID";
            public static final String QUALITY_OF_FABRICS_ID = "QualityOfFabricID";
            public static final String OTHERS = "Others";


        }

        public static class OUTPUT {

        }

    }

    /**
     * Takes a TypeOfFabricID and returns lstQualityOfFabrics as lower-case name/value pairs.
     */
    public static class GET_DATA {
        public static final String URL = API.BASE_URL + "api/product/GetData";

        public static class INPUT {
            public static final String TYPE_OF_FABRICS_ID = "TypeOfFabricID";

        }

        public static class OUTPUT {
            public static final String QUALITY_OF_FABRICS = "lstQualityOfFabrics";
            public static final String VALUE = "value";
            public static final String NAME = "name";


        }

    }

    /**
     * Sends CompanyID, CompanyTypeID and an IsAdvanceSearch flag. OUTPUT names twelve lists,
     * including lstMeasurementList, read as name/value pairs.
     */
    public static class GET_GENERAL_INFORMATION_PRODUCT {
        public static final String URL = API.BASE_URL + "api/product/GetGeneralInformationProductNew";

        public static class INPUT {
            public static final String COMPANY_ID = "CompanyID";
            public static final String COMPANY_TYPEID = "CompanyTypeID";
            public static final String IS_ADVANCE_SEARECH = "IsAdvanceSearch";

        }

        public static class OUTPUT {

            public static final String TYPE_OF_FABRICS = "lstTypesofFabricsList";
            public static final String TYPE_OF_STATE = "lstStateList";
            public static final String TYPE_OF_MILLS = "lstTypeOfMillsList";
            public static final String TYPE_OF_BORDER = "lstTypesofBorderList";
            public static final String TYPE_OF_SUIT = "lstTypesofSuitsList";
            public static final String TYPE_OF_SAREE = "lstTypesofSareeList";
            public static final String TYPE_OF_PACKING = "lstTypesofPackingList";
            public static final String TYPE_OF_WORK = "lstTypesofWorkList";
            public static final String TYPE_OF_CATEGORY = "lstCategoryTypesList";
            public static final String TYPE_OF_SHIRT = "lstTypesofShirtingList";
            public static final String TYPE_OF_ITEM = "lstTypeofItemList";
            public static final String NAME = "name";
            public static final String VALUE = "value";
            /**
             * The bounds are declared in pairs: MinimumRange/MaximumRange, four From/To range
             * pairs, and MinimumDeliveryTime/MaximumDeliveryTime. Each minimum constant reads a
             * different field from its maximum.
             */
            public static final String MAX_RANGE = "MaximumRange";
            public static final String MIN_RANGE = "MinimumRange";
            public static final String MIN_PEAK = "MinPeakFromRange";
            public static final String MAX_PEAK = "MaxPeakToRange";
            public static final String MIN_REED = "MinReedFromRange";
            public static final String MAX_REED = "MaxReedToRange";
            public static final String MIN_PANNA = "MinPannaFromRange";
            public static final String MAX_PANNA = "MaxPannaToRange";
            public static final String MIN_TPM = "MinTPMFromRange";
            public static final String MAX_TPM = "MaxTPMToRange";
            public static final String MEASUREMENT = "lstMeasurementList";
            public static final String MAX_DELIVERY_TIME = "MaximumDeliveryTime";
            public static final String MIN_DELIVERY_TIME = "MinimumDeliveryTime";


        }

    }

    /**
     * Declares every ADVANCE_SEARCH.INPUT key with the same string, plus CustomerTypeIDs. STATE_ID
     * and CITY_ID send GlobalStateID and GlobalCityID, not the StateID and CityID keys other
     * classes use under those constant names.
     */
    public static class ADVANCE_SEARCH_GUEST {
        public static final String URL = API.BASE_URL + "api/Guest/AdvanceSearch";

        public static class INPUT {
            public static final String PAGE_NUMBER = "PageNumber";
            public static final String STATE_ID = "GlobalStateID";
            public static final String CITY_ID = "GlobalCityID";
            public static final String COMPANY_TYPEID = "CompanyTypeID";
            public static final String CUSTOMER_TYPE_ID = "CustomerTypeIDs";
            public static final String PRODUCT_LIST = "ItemAttributeList";
            public static final String COMPANY_NAME = "CompanyName";
            public static final String ITEM_NAME = "ItemName";
            public static final String CURRENT_COMPANY_ID = "CurrentCompanyID";

        }

    }

    /**
     * Sends ProductID with the owning CompanyID to the DeleteProducts path.
     */
    public static class DELETE_PORTFOLIO_ITEM {
        public static final String URL = API.BASE_URL + "api/Product/DeleteProducts";

        public static class INPUT {
            public static final String PRODUCT_ID = "ProductID";
            public static final String COMPANY_ID = "CompanyID";

        }

        public static class OUTPUT {

        }

    }

    /**
     * Sends ReceiverID and DeviceID, the same two keys NEWS_FEED sends alongside PageNumber.
     */
    public static class UPDATE_NEWS_LOG {
        public static final String URL = API.BASE_URL + "api/NewsFeeds/UpdateAllNotification";

        public static class INPUT {
            public static final String RECEIVER_ID = "ReceiverID";
            public static final String DEVICE_ID = "DeviceID";

        }

    }

    /**
     * The type key constant is COMPAN_TYPE_ID, but its value is the usual CompanyTypeID. The seven
     * output lists all use the lower-case name/value pair keys.
     */
    public static class GET_GENERAL_INFORMATION {
        public static final String URL = API.BASE_URL + "api/User/GetGeneralInformationNew";

        public static class INPUT {
            public static final String COMPANY_ID = "CompanyID";
            public static final String COMPAN_TYPE_ID = "CompanyTypeID";

        }

        public static class OUTPUT {
            public static final String TYPE_OF_BUSINESS_LIST = "lstTypesOfBusiness";
            public static final String PACKAGE_TYPE_LIST = "lstPackageTypesOfBusiness";
            public static final String DEALS_IN_LIST = "lstDealsIn";
            public static final String CITY_LIST = "lstCityList";
            public static final String MARKET_LIST = "lstMarketList";
            public static final String AGENT_ADATIYA_LIST = "lstAgentAadtiya";
            public static final String STATE_LIST = "lstStateList";
            public static final String NAME = "name";
            public static final String VALUE = "value";

        }

    }

    /**
     * Posts to the same path as ADVANCE_SEARCH_COMPANY_LISTING. The two differ in what they send
     * (CompanyTypeID and SearchParameter here, PageNumber and CurrentCompanyID there) and in the
     * array they read (lstCompanyListing here, lstCompanySearchListing there).
     */
    public static class INSTANT_SEARCH_COMPANY_LISTING {
        public static final String URL = API.BASE_URL + "api/Company/AdvanceCompanyListing";

        public static class INPUT {
            public static final String COMPANY_TYPE_ID = "CompanyTypeID";
            public static final String SEARCH_PARAMETER = "SearchParameter";

        }

        public static class OUTPUT {
            public static final String INSTANT_SEARCH_RESULT_LISTING = "lstCompanyListing";
            public static final String RESULT_CATEGORY = "Type";
            /**
             * SEARCH_PARAM reads CompanyName from each result, not the SearchParameter that was
             * sent.
             */
            public static final String SEARCH_PARAM = "CompanyName";
            public static final String COMPANY_TYPE_ID = "CompanyTypeID";

        }

    }

    /**
     * OUTPUT matches GET_LIKED_COMPANY_DETAIL.OUTPUT key for key except the list key and
     * PROFILE_PICTURE, which reads ImagePath here and ThumbImagePath there.
     */
    public static class ADVANCE_SEARCH_COMPANY_LISTING {
        public static final String URL = API.BASE_URL + "api/Company/AdvanceCompanyListing";

        public static class INPUT {
            public static final String PAGE_NUMBER = "PageNumber";
            public static final String CURRENT_COMPANY_ID = "CurrentCompanyID";

        }

        public static class OUTPUT {
            public static final String SEARCH_COMPANY = "lstCompanySearchListing";
            public static final String TOTAL_COMPANY_COUNT = "TotalCompanyCount";
            public static final String COMPANY_NAME = "CompanyName";
            public static final String CompanyID = "CompanyID";
            public static final String COMPANY_TYPEID = "CompanyTypeID";
            public static final String COMPANY_RATING = "CompanyRating";
            public static final String CURRENT_RATING = "CurrentRating";
            public static final String PROFILE_PICTURE = "ImagePath";
            public static final String STATE_ID = "StateID";
            public static final String STATE = "State";
            public static final String CITY_ID = "CityID";
            public static final String CITY = "City";
            public static final String IS_BUSINESS_CONNECT = "IsBusinessConnect";
            public static final String IS_PORTFOLIO_CONNECT = "IsPortfolioConnect";
            public static final String IS_BUSINESS_RELATION = "IsBusinessConnectRelation";
            public static final String BUSINESS_CONNECT = "BusinessConnect";
            public static final String FROM_ID = "FromCompanyID";
            public static final String TO_ID = "ToCompanyID";
            public static final String BUSINESS_CONNECT_ID = "BusinessConnectID";


        }

    }

    /**
     * Eight search keys, all the same strings as ADVANCE_SEARCH_GUEST.INPUT, which adds
     * CustomerTypeIDs.
     */
    public static class ADVANCE_SEARCH {
        public static final String URL = API.BASE_URL + "api/Company/AdvanceSearch";

        public static class INPUT {
            public static final String PAGE_NUMBER = "PageNumber";
            public static final String STATE_ID = "GlobalStateID";
            public static final String CITY_ID = "GlobalCityID";
            public static final String COMPANY_TYPEID = "CompanyTypeID";
            public static final String PRODUCT_LIST = "ItemAttributeList";
            public static final String COMPANY_NAME = "CompanyName";
            public static final String ITEM_NAME = "ItemName";
            public static final String CURRENT_COMPANY_ID = "CurrentCompanyID";

        }

    }

    /**
     * Can name a single NotificationID or a list under lstNewsFeeds, the same string
     * NEWS_FEED.OUTPUT reads as NEWS_FEED_LIST.
     */
    public static class DELETE_NEWS_FEED {
        public static final String URL = API.BASE_URL + "api/NewsFeeds/DeleteNotification";

        public static class INPUT {
            public static final String NOTIFICATION_ID = "NotificationID";
            public static final String NOTIFICATION_ID_LIST = "lstNewsFeeds";

        }

        public static class OUTPUT {

        }

    }

    /**
     * Pages notifications for a ReceiverID and DeviceID. The product fields in each entry reuse
     * the GET_PRODUCT_LIST key strings, including the five ImagePath slots.
     */
    public static class NEWS_FEED {
        public static final String URL = API.BASE_URL + "api/NewsFeeds/GetNotificationList";

        public static class INPUT {
            public static final String DEVICE_ID = "DeviceID";
            public static final String RECEIVER_ID = "ReceiverID";
            public static final String PAGE_NUMBER = "PageNumber";

        }

        public static class OUTPUT {
            public static final String TEMPLATE_TEXT = "TemplateText";
            public static final String NOTIFICATION_ID = "NotificationID";
            public static final String NOTIFICATION_TYPE_ID = "NotificationTypeID";
            public static final String NEWS_FEED_LIST = "lstNewsFeeds";
            public static final String SENT_DATE = "SentDate";
            public static final String IMAGE_PATH = "ImagePath";
            public static final String SENDER_ID = "SenderID";
            public static final String RECEIVER_ID = "ReceiverID";
            public static final String COMPANY_ID = "CompanyID";
            public static final String COMPANY_NAME = "CompanyName";
            /**
             * IsProductItemFeed flags an entry that carries product fields. ProductInfo is read
             * under a separate key.
             */
            public static final String IS_PRODUCT_ITEM_FEED = "IsProductItemFeed";
            public static final String VALUE = "Value";
            /**
             * BusinessConnectID and BusinessConnectStatusID are separate fields; the first matches
             * the ID key of the business-connect classes.
             */
            public static final String BUSINESS_CONNECT_ID = "BusinessConnectID";
            public static final String BUSINESS_CONNECT_STATUS_ID = "BusinessConnectStatusID";
            public static final String COMPANY_TYPE_ID = "CompanyTypeID";
            public static final String COMPANY_TYPE_NAME = "CompanyTypeName";
            public static final String IMAGE_PATH_THUMB = "ThumbImagePath";
            public static final String LIKE_COUNT = "LikeCount";
            public static final String IS_LIKED = "IsLiked";
            public static final String PRODUCT_LIST = "ItemAttributeList";
            public static final String PARENT_ID = "ParentID";
            public static final String ATTRIBUTE_ID = "AttributeID";
            public static final String PRODUCT_NAME = "ProductName";
            public static final String PRODUCT_ID = "ProductID";
            public static final String ITEM_ID = "ItemID";
            public static final String IMAGE1 = "ImagePath1";
            public static final String IMAGE2 = "ImagePath2";
            public static final String IMAGE3 = "ImagePath3";
            public static final String IMAGE4 = "ImagePath4";
            public static final String IMAGE5 = "ImagePath5";
            public static final String TOTAL_COUNT = "TotalCount";
            /**
             * The value has a lower-case p, unlike the IsPortfolioConnect key of the other
             * classes. Java string comparison is case-sensitive, so this constant and theirs do
             * not name the same field.
             */
            public static final String IS_PORTFOLIO_CONNECT = "IsportfolioConnect";
            public static final String LAST_MODIFIED = "LastModified";
            public static final String PRODUCT_INFO = "ProductInfo";


        }

    }

}
