/*
 * Fixed endpoints that the booking screens call. Some carry a complete query with their api
 * selector, while others end in a parameter name so that callers append an ID or order number.
 * AddOrderAffairURL ends at "?", and OrderBusiness appends the whole query to it.
 */
package com.zw.order.affairs;

/** 
 *  预约网站接口配置类
 */
public class OrderConfig {
	public static final String userbadgeURL = "http://badges.example/get_user_badge_list.php?user_id=";

	public static final String AffairListURL = "http://203.0.113.10/booking-dev/api/affair_booking_service.php?code=00031010400000&api=GetAffairByStreetCode&StreetCode=00031010401400";
	
	public static final String AffairQueryURL = "http://203.0.113.10/booking-dev/api/affair_booking_service.php?code=00031010400000&api=GetOrdersListByIDNumber&IDNumber=";

	public static final String StreetlistURL = "http://203.0.113.10/booking-dev/api/affair_booking_service.php?code=00031010400000&api=GetStreetList";
	
	public static final String AddOrderAffairURL = "http://203.0.113.10/booking-dev/api/affair_booking_service.php?";

	public static final String OrderAffairDetailURL = "http://203.0.113.10/booking-dev/api/affair_booking_service.php?code=00031010400000&api=GetOrdersInfoByOrdNumber&OrdNumber=";
}
