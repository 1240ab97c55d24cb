/*
 * Gives subclasses a shared way to build a JSON body and POST it. i() adds up to three identifier
 * fields, each only when its boolean setting read through b_4 is on, then calls the subclass hook
 * a(JSONObject) to add the rest. a(JSONObject, callback) posts a body to URLs built from the
 * subclass's a() and hands the outcome to the callback.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.h;

import org.json.JSONObject;

public abstract class y extends a_2 {
	public y(String str, com.applovin.impl.sdk.l sdk) {
		super(str, sdk);
	}

	public abstract void a(JSONObject jSONObject);

	public JSONObject i() {
		JSONObject jSONObject = new JSONObject();
		// The cuid key needs both its setting and a string that passes isValidString; the two
		// token keys need only their setting.
		String cuid = b_4.m();
		if (b_4.a(b_2.ds)
			.booleanValue() && StringUtils.isValidString(cuid)) {
			JsonUtils.putString(jSONObject, "cuid", cuid);
		}
		if (b_4.a(b_2.du)
			.booleanValue()) {
			JsonUtils.putString(jSONObject, "compass_random_token", b_4.n());
		}
		if (b_4.a(b_2.dw)
			.booleanValue()) {
			JsonUtils.putString(jSONObject, "applovin_random_token", b_4.o());
		}
		a(jSONObject);
		return jSONObject;
	}

	public abstract String a();

	public abstract int h();

	public void a(int i) {
		h.a(i, b_4);
	}

	public void a(JSONObject jSONObject, final com.applovin.impl.sdk.network.b_2.c_2<JSONObject> callback) {
		com.applovin.impl.sdk.network.c_2 request = ((com.applovin.impl.sdk.network.c_2.a_2) com.applovin.impl.sdk.network.c_2
			.a(b_4)
			.a(h.a(a(), b_4))
			.c(h.b(a(), b_4))
			.a(h.e(b_4))
			.b("POST")
			.a(jSONObject)
			.d(b_4.a(b_2.eA)
				.booleanValue()))
			.a((Object) new JSONObject())
			.a(h())
			.a();
		// Both overrides pass their arguments unchanged to the callback method of the same shape.
		u<JSONObject> task = new u<JSONObject>(request, b_4) {
			@Override
			public void a(int i, String str, JSONObject response) {
				callback.a(i, str, response);
			}

			@Override
			public void a(JSONObject response, int i) {
				callback.a(response, i);
			}
		};
		task.a(b_2.aU);
		task.b(b_2.aV);
		b_4.R()
			.a(task);
	}
}
