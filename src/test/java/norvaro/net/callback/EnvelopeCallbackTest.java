/*
 * Drives two response callbacks directly with hand-built Retrofit responses and records what they
 * hand on in the shared code and bean fields. Each assertion therefore reads the result of the
 * call just before it. The bean callback must pass the parsed bean only with success code 1. Both
 * callbacks must report zero on an HTTP error, an unparseable body, a transport failure or a body
 * without resultCode.
 */
package norvaro.net.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;

/** The envelope rule every Retrofit call rests on: the bean is read only when resultCode is 1. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeCallbackTest {

    public static class Named {
        String name;
    }

    /**
     * Starts at -99 so that an assertion of 0 passes only if a callback really wrote zero.
     */
    private int code = -99;
    private Named bean;

    private final BeanCallback<Named> beans = new BeanCallback<Named>(Named.class) {
        @Override
        public void onResponse(int resultCode, Named b) {
            code = resultCode;
            bean = b;
        }
    };

    private final ResultCodeCallback codes = new ResultCodeCallback() {
        @Override
        public void onResponse(int resultCode) {
            code = resultCode;
        }
    };

    @Test
    public void beanIsParsedOnlyOnSuccessCode() {
        beans.onResponse(null, Response.success("{\"resultCode\":1,\"resultDesc\":\"ok\",\"name\":\"Ann\"}"));
        assertEquals(1, code);
        assertEquals("Ann", bean.name);

        // This body still carries a name but has a non-success code. A null bean shows that the
        // earlier parsed bean was replaced with null, not left in place.
        beans.onResponse(null, Response.success("{\"resultCode\":-1000,\"resultDesc\":\"expired\",\"name\":\"Ann\"}"));
        assertEquals(-1000, code);
        assertNull(bean);
    }

    @Test
    public void failuresReportZero() {
        // A 500 response with a plain-text body must report zero rather than the HTTP status.
        beans.onResponse(null, Response.<String>error(500, ResponseBody.create(MediaType.parse("text/plain"), "boom")));
        assertEquals(0, code);
        assertNull(bean);

        beans.onResponse(null, Response.success("not json"));
        assertEquals(0, code);

        codes.onFailure(null, new IOException("offline"));
        assertEquals(0, code);

        // A JSON body without resultCode reports 0, while a code that is present, even one other
        // than 1 (3 below), is passed through unchanged.
        codes.onResponse(null, Response.success("{\"resultDesc\":\"no code\"}"));
        assertEquals(0, code);

        codes.onResponse(null, Response.success("{\"resultCode\":3}"));
        assertEquals(3, code);
    }
}
