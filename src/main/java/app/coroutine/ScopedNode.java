package app.coroutine;

public class ScopedNode extends BaseJob implements CompletableHandle {
   private final boolean handlesException;

   public ScopedNode(CoroutineJob parent) {
      super(true);
      this.attachToParent(parent);
      // attachToParent must run first, because the check reads the parent link it sets. The result
      // is stored once; isActive stays the node's own state, kept by BaseJob.
      this.handlesException = this.hasHandlingParent();
   }

   // Walks up the chain of parent jobs and reports whether one of them handles exceptions.
   private final boolean hasHandlingParent() {
      ParentLink node = this.getParentLink();
      JobBoundNode parent = null;
      if(node instanceof ParentLinkNode){
          parent = (ParentLinkNode) node;
      }

      if(parent != null){
         BaseJob parentJob = parent.getJob();
         if (parentJob != null) {
            do {
               if (parentJob.handlesException()) {
                  return true;
               }

               ParentLink node2 = parentJob.getParentLink();
               JobBoundNode grandParent = null;
               if (node2 instanceof ParentLinkNode) {
                  grandParent = (ParentLinkNode) node2;
               }

               if (grandParent == null) {
                  return false;
               }
               parentJob = grandParent.getJob();
            } while (parentJob != null);
         }
      }

      return false;
   }

   @Override
   public boolean handlesException() {
      return this.handlesException;
   }

   @Override
   public boolean completesOnCancel() {
      return true;
   }
}
