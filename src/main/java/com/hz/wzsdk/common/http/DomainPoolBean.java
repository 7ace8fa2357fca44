package com.hz.wzsdk.common.http;

import java.util.List;

/**
 * One entry of the server's domain pool: its use (2 H5 admin, 3 activity, 4 API) and the domains.
 */
public class DomainPoolBean {

    private int useType;
    private List<DomainNameBean> domainNameList;

    public int getUseType() {
        return useType;
    }

    public List<DomainNameBean> getDomainNameList() {
        return domainNameList;
    }

    public static class DomainNameBean {
        private String domainName;

        public String getDomainName() {
            return domainName;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof DomainNameBean && java.util.Objects.equals(domainName, ((DomainNameBean) o).domainName);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hashCode(domainName);
        }
    }
}
