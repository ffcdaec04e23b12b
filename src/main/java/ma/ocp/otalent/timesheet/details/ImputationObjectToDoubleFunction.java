package ma.ocp.otalent.timesheet.details;

import java.util.function.ToDoubleFunction;

import ma.ocp.otalent.models.ImputationObject;

public final class ImputationObjectToDoubleFunction implements ToDoubleFunction {
  public static final ImputationObjectToDoubleFunction INSTANCE = new ImputationObjectToDoubleFunction();

  private ImputationObjectToDoubleFunction() {
  }

  @Override
  public final double applyAsDouble(Object o) {
    return TimesheetDetailsActivity._lambda$r3RuPUP8JJgZW_M_sP4n4ix8oCM((ImputationObject) o);
  }
}
