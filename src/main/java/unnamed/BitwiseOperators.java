/*
 * Evaluates the script engine's bitwise operators. The constructor registers each BITWISE_*
 * operation in the inherited supported set. callFunction maps the operator name to its operation,
 * checks the argument count, evaluates each argument through the EvalContext and converts its
 * number to a 32-bit integer. Results come back as NumberValue doubles, and names outside this set
 * go to unknownOperation.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzbl;

import java.util.List;

public final class BitwiseOperators extends OperatorSet {

    public BitwiseOperators() {
        this.supported.add(zzbl.BITWISE_AND);
        this.supported.add(zzbl.BITWISE_LEFT_SHIFT);
        this.supported.add(zzbl.BITWISE_NOT);
        this.supported.add(zzbl.BITWISE_OR);
        this.supported.add(zzbl.BITWISE_RIGHT_SHIFT);
        this.supported.add(zzbl.BITWISE_UNSIGNED_RIGHT_SHIFT);
        this.supported.add(zzbl.BITWISE_XOR);
    }

    /**
     * Arguments arrive as unevaluated ScriptValues; each case checks the count first, so a wrong
     * count is reported before any argument is evaluated.
     */
    @Override
    public final ScriptValue callFunction(String name, EvalContext context,
            List args) {
        // Cases are the ordinals of the BITWISE_* operations.
        switch (OperatorUtils.operationOf(name).ordinal()) {
            case 4: {
                OperatorUtils.checkArgCount(zzbl.BITWISE_AND.name(), 2, args);
                int left = OperatorUtils.toInt32(context
                        .evaluate((ScriptValue) args.get(0)).numberValue());
                int right = OperatorUtils.toInt32(context.evaluate(
                        (ScriptValue) args.get(1)).numberValue());
                return new NumberValue(Double.valueOf(left & right));
            }
            case 5: {
                OperatorUtils.checkArgCount(zzbl.BITWISE_LEFT_SHIFT.name(), 2,
                        args);
                int value = OperatorUtils.toInt32(context
                        .evaluate((ScriptValue) args.get(0)).numberValue());
                // Only the low five bits of the shift count are used, so a count of 33 shifts by
                // 1.
                long shift = OperatorUtils.toUint32(
                        context.evaluate((ScriptValue) args.get(1)).numberValue()) & 0x1f;
                // The shift happens on an int, so bits moved past bit 31 are lost and the sign can
                // flip: 1 << 31 gives -2147483648.
                return new NumberValue(Double.valueOf(value << shift));
            }
            case 6: {
                OperatorUtils.checkArgCount(zzbl.BITWISE_NOT.name(), 1, args);
                int value = OperatorUtils.toInt32(context
                        .evaluate((ScriptValue) args.get(0)).numberValue());
                // Complement of the 32-bit value, so 5 gives -6.
                return new NumberValue(
                        Double.valueOf(~value));
            }
            case 7: {
                OperatorUtils.checkArgCount(zzbl.BITWISE_OR.name(), 2, args);
                int left = OperatorUtils.toInt32(context
                        .evaluate((ScriptValue) args.get(0)).numberValue());
                int right = OperatorUtils.toInt32(context.evaluate(
                        (ScriptValue) args.get(1)).numberValue());
                return new NumberValue(Double.valueOf(left | right));
            }
            case 8: {
                OperatorUtils.checkArgCount(zzbl.BITWISE_RIGHT_SHIFT.name(),
                        2, args);
                int value = OperatorUtils.toInt32(context
                        .evaluate((ScriptValue) args.get(0)).numberValue());
                long shift = OperatorUtils.toUint32(
                        context.evaluate((ScriptValue) args.get(1)).numberValue()) & 0x1f;
                // The arithmetic shift keeps the sign bit: -8 shifted by 1 gives -4.
                return new NumberValue(Double.valueOf(value >> shift));
            }
            case 9: {
                OperatorUtils.checkArgCount(
                        zzbl.BITWISE_UNSIGNED_RIGHT_SHIFT.name(), 2,
                        args);

                // The value goes through toUint32 into a long rather than toInt32, so it is
                // shifted as an unsigned number instead of a signed one.
                long value = OperatorUtils.toUint32(
                        context.evaluate((ScriptValue) args.get(0)).numberValue());
                long shift = OperatorUtils
                        .toUint32(context.evaluate((ScriptValue) args.get(1)).numberValue()) & 0x1f;
                return new NumberValue(Double.valueOf(value >>> shift));
            }
            case 10: {
                OperatorUtils.checkArgCount(zzbl.BITWISE_XOR.name(), 2, args);

                int left = OperatorUtils.toInt32(context
                        .evaluate((ScriptValue) args.get(0)).numberValue());
                int right = OperatorUtils.toInt32(context.evaluate(
                        (ScriptValue) args.get(1)).numberValue());
                return new NumberValue(Double.valueOf(left ^ right));
            }
            default:
                // Any other operation is handed to the base class's unknownOperation.
                return super.unknownOperation(name);
        }
    }
}
