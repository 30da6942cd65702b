/*
 * Builds a RestAdapter whose request interceptor runs the caller's interceptor, then, when the
 * current call needs it, adds an Authorization header from the Authority. create returns a dynamic
 * proxy over the generated service: each method call sets a per-thread mark saying whether the
 * method needs authorization, calls the real service, then clears the mark. If authorization is
 * needed but missing, the failure callback runs and the request still goes out without the header.
 * Builder gathers endpoint, interceptor, authority, callback and log level before build.
 */
package retrofit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 在RestAdapter之上，为需要授权的方法加入Authorization头部。RestAdapter runs the interceptor on the
 * calling thread inside the proxy call, so each method's {@link Authorization} value reaches it
 * through a ThreadLocal.
 */
public class ApiAdapter {

    public enum LogLevel {
        NONE, BASIC, HEADERS, HEADERS_AND_ARGS, FULL
    }

    /**
     * Inside this class the short name Authority means this nested interface, which is why the
     * fields spell out retrofit.Authority.
     */
    public interface Authority extends retrofit.Authority {
    }

    public interface OnAuthroizationFailed {
        void OnAuthroizationFailed();
    }

    private final RestAdapter restAdapter;
    private final RequestInterceptor requestInterceptor;
    private final retrofit.Authority authority;
    private final OnAuthroizationFailed onAuthroizationFailed;
    /**
     * Set only for the length of one proxied call on the calling thread; unset reads as null.
     */
    private final ThreadLocal<Boolean> needAuthorization = new ThreadLocal<Boolean>();

    private ApiAdapter(Builder builder) {
        requestInterceptor = builder.requestInterceptor;
        authority = builder.authority;
        onAuthroizationFailed = builder.onAuthroizationFailed;
        // The log level is mapped by constant name with valueOf, which throws
        // IllegalArgumentException for a name RestAdapter.LogLevel lacks.
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(builder.endpoint)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        if (requestInterceptor != null) {
                            requestInterceptor.intercept(request);
                        }
                        // An unset mark counts as false, so no header is added.
                        if (Boolean.TRUE.equals(needAuthorization.get())) {
                            // A null authority is treated like a missing authorization.
                            String authorization = authority == null ? null : authority.getAuthorization();
                            if (authorization != null) {
                                request.addHeader("Authorization", authorization);
                            } else if (onAuthroizationFailed != null) {
                                onAuthroizationFailed.OnAuthroizationFailed();
                            }
                        }
                    }
                })
                .setLogLevel(RestAdapter.LogLevel.valueOf(builder.logLevel.name()))
                .build();
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        final T target = restAdapter.create(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        Authorization authorization = method.getAnnotation(Authorization.class);
                        // No annotation means authorization is needed; @Authorization(false) opts
                        // a method out.
                        needAuthorization.set(authorization == null || authorization.value());
                        try {
                            return method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            // Unwraps the reflection wrapper so callers see the service's own
                            // exception.
                            throw e.getCause();
                        } finally {
                            // Cleared even on failure, so a later call on this thread doesn't
                            // inherit the mark.
                            needAuthorization.remove();
                        }
                    }
                });
    }

    public static class Builder {
        private String endpoint;
        private RequestInterceptor requestInterceptor;
        private retrofit.Authority authority;
        private OnAuthroizationFailed onAuthroizationFailed;
        /**
         * NONE unless set, so nothing is logged by default.
         */
        private LogLevel logLevel = LogLevel.NONE;

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder setRequestInterceptor(RequestInterceptor requestInterceptor) {
            this.requestInterceptor = requestInterceptor;
            return this;
        }

        public Builder setAuthority(retrofit.Authority authority) {
            this.authority = authority;
            return this;
        }

        public Builder setOnAuthroizationFailed(OnAuthroizationFailed onAuthroizationFailed) {
            this.onAuthroizationFailed = onAuthroizationFailed;
            return this;
        }

        public Builder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public ApiAdapter build() {
            return new ApiAdapter(this);
        }
    }
}
