/*
 * Key over a product offer's cash-back, present, coupon, product, recharge-bean and short-bean
 * strings. Two keys are equal when these six strings match, with null matching null.
 */
package ad.response;

import java.util.Objects;

public class ProductKey {

    public String cashBack, present, coupons, products, rechargeBeans, shortBeans;
    /** The welfare block's book title and cover (bookData). */
    public String title, coverImage;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        Class<?> clazz = o.getClass();
        // An exact class match is required, so an instance of a subclass is never equal to a
        // ProductKey.
        if (!ProductKey.class.equals(clazz)) {
            return false;
        }

        ProductKey productKey = (ProductKey) o;
        return (
                Objects.equals(products, productKey.products) &&
                        Objects.equals(cashBack, productKey.cashBack) &&
                        Objects.equals(present, productKey.present) &&
                        Objects.equals(coupons, productKey.coupons) &&
                        Objects.equals(rechargeBeans, productKey.rechargeBeans) &&
                        Objects.equals(shortBeans, productKey.shortBeans)
        );
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal keys hash alike; title and
        // coverImage play no part in either method.
        return Objects.hash(products, cashBack, present, coupons, rechargeBeans, shortBeans);
    }
}
