/*
 * Sends GET and form POST requests through ApacheHttpClient and returns a ResultBuilder string
 * holding an error code, a message and the body. get and post build the request; execute2 picks a
 * client by host, sets a proxy from the active network, fills in default headers and cookies, runs
 * the request, optionally decrypts the body and maps the outcome to a code. Cookies from each
 * response replace the stored set and go out with the next request, so one instance keeps one
 * cookie session.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public final class PayHttpClient {
	
	private Context context;
	/**
	 * Cookies from the latest response; they are replaced on every response and joined into the
	 * Cookie header of later requests.
	 */
	private String[] cookies;
	/**
	 * Starts null, so the constructor loads it from DisplayUtil.
	 */
	private String userAgent = null;

	public PayHttpClient(Context context) {
		this.context = context;
		if (TextUtils.isEmpty(userAgent)) {
			userAgent = DisplayUtil.getUserAgent(this.context);
		}
	}

	/**
	 * Joins the stored cookies into one header value, skipping empty entries and the text "null"
	 * in any case, and ending each with a semicolon; e.g. {"a=1", "b=2;", "NULL"} gives
	 * "a=1;b=2;". With no cookies stored the result is empty.
	 */
	private String buildCookieHeader() {
		String cookie = "";
		if (cookies != null && cookies.length > 0) {
			for (String str : cookies) {
				if (!TextUtils.isEmpty(str) && !str.equalsIgnoreCase("null")) {
					String cookieStr = str;
					if (!cookieStr.endsWith(";")) {
						cookieStr += ";";
					}
					cookie += cookieStr;
				}
			}
		}
		return cookie;
	}

	/**
	 * If URL encoding fails, post stays null and execute2 reports an invalid request (code 6). The
	 * entity's own Content-Type is copied onto the request, so the form default in execute2 is not
	 * applied over it.
	 */
	private String doPost(String url, HttpEntity entity, 
			ResponseParser pcs,
			String crypKey) {
		HttpPost post = null;
		try {
			post = new HttpPost(HttpUtil.urlEncode(url));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ((post != null) && (entity != null)) {
			post.setEntity(entity);
			Header header = entity.getContentType();
			if (header != null) {
				post.setHeader(header);
			}
		}

		return execute2(post, pcs, crypKey);
	}
	
	/**
	 * Returns the active network's extra info (which may be null) when a network is available,
	 * else an empty string; an exception is logged and also gives an empty string.
	 */
	private static String getNetworkExtraInfo(Context context) {
		String info = "";
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni;
		try {
			ni = cm.getActiveNetworkInfo();
			if ((ni != null) && ni.isAvailable()) {
				info = ni.getExtraInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Codes set here: 0 for a 2xx response, 1 when the response is missing or not 2xx, 6 for an
	 * invalid request, 3 for SSL errors, 4 for connect or socket timeouts, 2 for any other
	 * exception, and 5 after the WAP check at the end.
	 */
	private String execute2(HttpUriRequest request, 
			ResponseParser pcs,
			String crypKey) {
		String content = null;
		String msg = ResourceText.get(HttpStrings.http_req_fail);
		int errCode = 1;
		
		ApacheHttpClient httpClient = null;
		boolean netSafeMode = true;
		// Only netSafeMode and usedDefaultClient feed the loop condition; netSafeMode stays true,
		// so the condition is false after the first pass and the request is sent once.
		boolean usedDefaultClient = false;
		// 安全客户端发生 SSL 异常时按失败返回, 不改用普通客户端再试.
		do {
			try {
				if (request == null ||  request.getURI() == null) {
					throw new IllegalArgumentException("the 'request' is invalid");
				}
				
				// Hosts containing ".pay.example" get the secure client and any other host gets
				// the default client; a URI with no host makes getHost() null, which throws and
				// ends as code 2.
				if (netSafeMode && request.getURI().getHost().contains(".pay.example")) {
					httpClient = ApacheHttpClient.secureClient();
				} else {
					httpClient = ApacheHttpClient.defaultClient();
					usedDefaultClient = true;
				}
				
                HttpParams params = httpClient.getParams();
				
				// The extra info picks a proxy by prefix, compared in lower case; an empty or
				// unmatched value sets no proxy here.
				String info = getNetworkExtraInfo(context);
				HttpHost proxy = null;
				if (!TextUtils.isEmpty(info)) {
					info = info.toLowerCase();
					if (info.startsWith("uniwap") || info.startsWith("3gwap")) {
						proxy = new HttpHost("10.0.0.172", 80);
                    } else if (info.startsWith("cmwap")) {
                    	proxy = new HttpHost("10.0.0.172", 80);
                    } else if (info.startsWith("ctwap")) {
                    	proxy = new HttpHost("10.0.0.200", 80);
                    } else {
                         proxy = null;
                    }
				}
				if (proxy != null) {
					params.setParameter("http.route.default-proxy", proxy);
				}
				// Redirects are not followed, so a 3xx response comes back as is and counts as a
				// failure (code 1).
				HttpClientParams.setRedirecting(params, false);

                //设置默认的User-Agent
                if(!request.containsHeader("User-Agent")) {
                    // Each default header below is set only when the request lacks it, so headers
                    // set by the caller or by doPost win.
                    request.setHeader("User-Agent", userAgent);
                }
                // 设置默认的Content-Type
                if(!request.containsHeader("Content-Type")) {
                    request.setHeader("Content-Type", "application/x-www-form-urlencoded");
                }
                // 设置默认的Accept-Encoding
                if(!request.containsHeader("Accept-Encoding")) {
                    request.setHeader("Accept-Encoding", "gzip, deflate");
                }

                String cookie = buildCookieHeader();
                // Stored cookies go out only when the request has no Cookie header of its own and
                // at least one usable cookie exists.
                if((!request.containsHeader("Cookie")) && (!TextUtils.isEmpty(cookie))) {
                    request.setHeader("Cookie", cookie);
                }
                
				HttpResponse response = httpClient.execute(request);
				if(response != null) {
					int statusCode = response.getStatusLine().getStatusCode();
                    // Cookies are replaced on every response, including non-2xx ones.
                    cookies = HttpUtil.getCookies(response);
                    if (statusCode >= 200 && statusCode < 300) {
                        msg = ResourceText.get(HttpStrings.http_req_success);
                        errCode = 0;
                    }
				}
				
				// The body is parsed whenever a parser is given, whatever the status code.
				if (pcs != null) {
					content = pcs.parse(response);
                    // URL中带有参数,且解密.
                    boolean decrypt = false;
                    String url = request.getURI().toURL().toString();
                    if (TextUtils.isEmpty(crypKey)) {
                    	if (!TextUtils.isEmpty(url) && url.startsWith("https://sso.pay.example/api.php?parad=")) {
                    		// 38 is the length of the prefix matched just above, so start points
                    		// past it; end is the last "&from=", and lastIndexOf gives -1 when it
                    		// is missing, which the check below rejects.
                    		int start = url.indexOf("https://sso.pay.example/api.php?parad=") + 38;
                    		int end = url.lastIndexOf("&from=");
                    		
                    		if (start > 0 && end > 0 && end > start) {
                    			url = url.substring(start, end);
                    			// The URL parameter between the prefix and "&from=" is decoded and
                    			// decrypted; only when the result contains "&res_mode=1&" is the
                    			// body decrypted below with that same key.
                    			url = DataEncryptor.decode(url);
                    			url = DataEncryptor.decrypt(url, "RESPONSE_KEY_PLACEHOLDER");
                    			if (url.contains("&res_mode=1&")) {
                    				decrypt = true;
                    			}
                    		}
                    	}
                    } else {
                    	// A caller-supplied key takes precedence: the body is decrypted with it
                    	// and the URL is not inspected.
                    	content = DataEncryptor.decrypt(content, crypKey);
                    }
                    if (decrypt && !TextUtils.isEmpty(content)) {
                    	content = DataEncryptor.decrypt(content,
                    			"RESPONSE_KEY_PLACEHOLDER");
                    }
				}
			} catch(IllegalArgumentException e) {
				// Reached for a null request or URI, and for any other IllegalArgumentException
				// raised inside the try.
				msg = ResourceText.get(HttpStrings.http_illegal_args);
				errCode = 6;
			} catch (SSLException e) {
				e.printStackTrace();
                msg = ResourceText.get(HttpStrings.http_ssl_exception);
                errCode = 3;
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
                msg = ResourceText.get(HttpStrings.http_time_out);
                errCode = 4;
			} catch(SocketTimeoutException e) {
                e.printStackTrace();
                errCode = 4;
                msg = ResourceText.get(HttpStrings.http_time_out);
            } catch(Exception e) {
            	e.printStackTrace();
                e.toString();
                errCode = 2;
                msg = ResourceText.get(HttpStrings.http_io_exception);
            } finally {
                // The client is released after every attempt, success or failure; it is null only
                // when the request check threw before a client was chosen.
                if(httpClient != null)
                	httpClient.release();
            }
		} while(!netSafeMode && !usedDefaultClient);
		
		// isWapRespond stays true unless the request succeeded (code 0) and the body parses as a
		// JSON object.
		boolean isWapRespond = true;
		if (errCode == 0 && !TextUtils.isEmpty(content)) {
			try {
				new JSONObject(content);
				isWapRespond = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// On a WAP network any non-JSON outcome becomes code 5 and replaces an earlier error; e.g.
		// a timeout (4) on such a network is reported as 5.
		if (isWapRespond && DisplayUtil.isWapNetwork(context)) {
			msg = ResourceText.get(HttpStrings.http_apn_wap_tips);
			errCode = 5;
		}
		return ResultBuilder.build(errCode, msg, content).toString();
	}
	
	/**
	 * A URL that fails encoding leaves get null, which execute2 reports as code 6.
	 */
	public final String get(String url, ResponseParser pcs,
			String crypKey) {
		HttpGet get = null;
		try {
			get = new HttpGet(HttpUtil.urlEncode(url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return execute2(get, pcs, crypKey);
	}
	
	/**
	 * Form-encodes paramList as UTF-8 and posts it with an HttpRequestBody parser; if encoding
	 * fails, the entity is null and the request is sent with no body.
	 */
	public final String post(String url, ArrayList paramList,
			String crypKey) {
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(paramList,
					"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return doPost(url, entity,
				new HttpRequestBody(), crypKey);
	}
}
