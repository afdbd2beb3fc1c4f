package cn.ixlevex.horoscope.utils.HttpReq;

/**
 * The type of HttpUtils' response field; no member of it is used.
 */
public class HttpResponse {
}
