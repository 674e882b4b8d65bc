import java.util.ServiceLoader;

import com.lc.ibps.base.core.exception.spi.AbstractSpiExceptionService;
import com.mysql.cj.jdbc.exceptions.MysqlDataTruncation;

import org.springframework.data.util.Pair;

/**
 * Does the exception dispatcher's part: builds the driver's exception from a message and a vendor
 * error code, picks the provider registered for its class name and prints what it returns.
 */
public class Dispatch {
    public static void main(String[] args) {
        // args[0] is the message and args[1] the vendor error code; a missing or non-numeric code
        // throws before any provider loads.
        MysqlDataTruncation ex = new MysqlDataTruncation(args[0], 0, false, false, 0, 0, Integer.parseInt(args[1]));
        for (AbstractSpiExceptionService service : ServiceLoader.load(AbstractSpiExceptionService.class)) {
            // The match is on the exact class name, so subclasses never match, and every matching
            // provider prints.
            if (service.getClassName().equals(ex.getClass().getName())) {
                System.out.println("doAnalysis: " + service.doAnalysis(ex));
                Pair<Integer, String> state = service.doAnalysisWithState(ex);
                System.out.println("doAnalysisWithState: " + state.getFirst() + " " + state.getSecond());
            }
        }
    }
}
